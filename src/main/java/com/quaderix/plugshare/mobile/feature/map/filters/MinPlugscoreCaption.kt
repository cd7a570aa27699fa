/*
 * Holds a string resource id, a flag for formatting it, and an integer argument.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

data class MinPlugscoreCaption(
    val stringFormat: Boolean,
    val stringResId: Int,
    val stringFormatParam: Int
)
