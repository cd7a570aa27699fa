/*
 * Pairs two independent flags, loading and error; nothing stops both being true.
 */
package com.quaderix.plugshare.map.filters

data class UpdateConfigState(
    val loading: Boolean,
    val error: Boolean
)
