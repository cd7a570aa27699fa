/*
 * Holds a plug's display name and availability text for summary cards.
 */
package com.quaderix.plugshare.mobile.framework.ui.vmo.location

data class PlugSummaryVmo(
    val name: String,
    val availability: String
)
