package com.quaderix.plugshare.mobile.feature.map.filters

/**
 * The PlugScore slider value and the caption shown under it.
 */
data class MinPlugscoreState(
    val minPlugscore: Int,
    val caption: MinPlugscoreCaption,
)
