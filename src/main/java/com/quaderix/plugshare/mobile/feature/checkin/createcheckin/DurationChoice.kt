/*
 * Pairs a minute count with its label; toString returns only the label.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin

data class DurationChoice(val numMinutes: Int, val name: String) {

    override fun toString() = name
}
