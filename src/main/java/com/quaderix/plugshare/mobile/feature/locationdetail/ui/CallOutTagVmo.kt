/*
 * Holds the data for one call-out tag: a label, an optional info title and info text that both
 * default to null, and a Type that fixes the tag's colors.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.ColorRes
import com.quaderix.plugshare.mobile.feature.locationdetail.R

data class CallOutTagVmo(
    val type: Type,
    val label: String,
    val infoTitle: String? = null,
    val infoText: String? = null
) {
    /**
     * Each constant carries two color resource ids, so a tag's background and text colors follow
     * from its type alone; all six constants use the same white text color from the core app
     * resources.
     */
    enum class Type(
        @ColorRes val backgroundColor: Int,
        @ColorRes val textColor: Int
    ) {
        ComingSoon(
            backgroundColor = R.color.callout_bg_coming_soon,
            textColor = com.quaderix.plugshare.core.app.R.color.white
        ),
        /**
         * Shares its background color resource with UnderRepair, so the two tags look the same and
         * differ only by constant and label.
         */
        PartiallyUnderRepair(
            backgroundColor = R.color.callout_bg_under_repair,
            textColor = com.quaderix.plugshare.core.app.R.color.white
        ),
        UnderRepair(
            backgroundColor = R.color.callout_bg_under_repair,
            textColor = com.quaderix.plugshare.core.app.R.color.white
        ),
        NetworkAlert(
            backgroundColor = R.color.callout_bg_network_alert,
            textColor = com.quaderix.plugshare.core.app.R.color.white
        ),
        Restricted(
            backgroundColor = R.color.callout_bg_restricted,
            textColor = com.quaderix.plugshare.core.app.R.color.white
        ),
        UserAccess(
            backgroundColor = R.color.callout_bg_user_access,
            textColor = com.quaderix.plugshare.core.app.R.color.white
        )
    }
}
