package com.quaderix.plugshare.core.domain.feature.map.model

/** Expresses default behavior for filters in the map module. */
interface MapFilterDefaultsCore {
    /**
     * Default filter values a map module starts from.
     */
    val networkOther: Boolean

    val plugscore: Int
}
