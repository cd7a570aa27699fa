/*
 * Combines a busy flag, toolbar and user-info models, and an optional check-in detail that stays
 * null until set.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

data class MainState(
    val isBusy: Boolean = false,
    val toolbarVmo: ToolbarVmo = ToolbarVmo(),
    val userInfo: UserInfoVmo = UserInfoVmo(),
    val checkinDetailVmo: CheckinDetailVmo? = null,
)
