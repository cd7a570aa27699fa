/*
 * Holds a toolbar title and flags for showing edit and delete, which are empty and hidden by
 * default.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

data class ToolbarVmo(
    val title: String = "",
    val isEditVisible: Boolean = false,
    val isDeleteVisible: Boolean = false,
)
