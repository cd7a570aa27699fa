/*
 * Holds one selectable network entry; toString returns only its name, so its text form shows the
 * name and nothing else.
 */
package com.quaderix.plugshare.core.data.model.appconfig

data class ChoosableNetwork(
    val id: Int,
    val name: String,
    val canSuggest: Boolean,
    val editable: Boolean
) {
    override fun toString(): String = name
}
