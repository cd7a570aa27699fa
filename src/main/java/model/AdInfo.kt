package model

/**
 * Holds information pertaining to an ad instance or web view ad container.
 *
 * @property isInitialized A flag indicating if the advertisement is initialized.
 * @property adUnitId Unique identifier for the ad unit.
 * @property key A general-purpose key for the advertisement.
 * @property attributes A map containing additional attributes related to the advertisement.
 *
 */
data class AdInfo(
    val isInitialized: Boolean = true,
    val adUnitId: String = "",
    val key: String = "",
    val attributes: MutableMap<String, Any> = mutableMapOf()
) {
    /**
     * The attributes map takes part in equals and hashCode, so mutating it changes both after
     * construction.
     */
    override fun toString(): String = "AdInfo(isInitialized=$isInitialized, adUnitId=$adUnitId, key=$key, attributes=$attributes)"
}
