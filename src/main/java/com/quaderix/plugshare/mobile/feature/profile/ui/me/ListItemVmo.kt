/*
 * Closed set of list row kinds, so an exhaustive when over a ListItemVmo must handle all four
 * variants.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed interface ListItemVmo {
    data class GroupTitle(
        @StringRes val titleResId: Int,
    ) : ListItemVmo

    data class Statistic(
        @StringRes val titleResId: Int,
        val count: Int = 0,
    ) : ListItemVmo

    /**
     * Icon and title resource ids may each be null.
     */
    data class Destination(
        @DrawableRes val iconResId: Int?,
        @StringRes val titleResId: Int?,
        val destination: DestinationType,
    ) : ListItemVmo

    /**
     * Destination defaults to IAP_SUBSCRIPTION when not given.
     */
    data class SubscriptionCallToAction(
        val destination: DestinationType = DestinationType.IAP_SUBSCRIPTION,
    ) : ListItemVmo
}
