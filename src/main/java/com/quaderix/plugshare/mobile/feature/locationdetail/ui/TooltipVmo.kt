/*
 * Describes a tooltip by string resource IDs plus a callback for its action.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.StringRes

data class TooltipVmo(
    @StringRes
    val title: Int?,

    @StringRes
    val message: Int,

    @StringRes
    val primaryAction: Int?,

    val primaryActionHandler: () -> Unit,
)
