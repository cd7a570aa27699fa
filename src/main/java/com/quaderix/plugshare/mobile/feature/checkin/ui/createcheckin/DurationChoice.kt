/*
 * Pairs a minute count with a label; toString returns just the label.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

data class DurationChoice(
    val numMinutes: Int,
    val name: String,
) {
    override fun toString(): String = name
}
