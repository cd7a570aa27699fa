/*
 * Holds display-ready text for a location summary card, along with a list of PlugSummaryVmo
 * entries and an optional sign-in prompt.
 */
package com.quaderix.plugshare.mobile.framework.ui.vmo.location

data class LocationSummaryCardVmo(
    val name: String,
    val networkLogoUrl: String?,
    val sponsorLogoUrl: String?,
    val plugScore: Double?,
    val distance: String?,
    val statuses: String?,
    val availability: String?,
    val plugTypes: String?,
    val plugSummaries: List<PlugSummaryVmo>,
    val signInPrompt: String? = null
)
