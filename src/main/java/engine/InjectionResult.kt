package engine

/**
 * The result of an injection.
 *
 * @property html The result [html].
 * @property status The result [status].
 */
data class InjectionResult(
    val html: String?,
    val status: InjectionStatus
)
