/*
 * Runs the captured Loaded state's tooltip primary handler on click; a null tooltip or handler
 * makes the click a no-op.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.mobile.framework.ui.tooltip.RichTooltipInterface

internal class TooltipPrimaryActionListener(
    private val updatedMainState: MainState.Loaded,
) : RichTooltipInterface.OnClickListener {
    override fun onClick() {
        updatedMainState.tooltipVmo?.primaryActionHandler?.invoke()
    }
}
