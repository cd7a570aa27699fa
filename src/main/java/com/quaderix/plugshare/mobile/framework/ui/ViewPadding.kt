package com.quaderix.plugshare.mobile.framework.ui

/**
 * Immutable data class which records the initial padding of a view and exposes them as properties
 */
data class ViewPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
