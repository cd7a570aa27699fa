/*
 * Footer display text; only the station count may be absent (null).
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

data class FooterVmo(
    val stationCountString: String? = null,
    val version: String,
    val copyright: String,
)
