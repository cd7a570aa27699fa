/*
 * Pairs independent loading and error flags for a config update.
 */
package com.quaderix.plugshare.mobile.feature.map.filters

data class UpdateConfigState(
    val loading: Boolean,
    val error: Boolean
)
