/*
 * Pairs a nullable id with a name; toString returns only the name.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

data class StationChoice(
    val id: Int?,
    val name: String
) {
    override fun toString(): String {
        return name
    }
}
