/*
 * Open base holding a toggle filter's preference and analytics identifiers.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

open class ToggleableFilter(
    val includedInPreferenceList: Boolean,
    val preferenceListKey: String?,
    val preferenceKey: String,
    val analyticsEvent: String
)
