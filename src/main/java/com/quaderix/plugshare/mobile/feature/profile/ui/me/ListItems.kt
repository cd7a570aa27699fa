package com.quaderix.plugshare.mobile.feature.profile.ui.me

import com.quaderix.plugshare.mobile.feature.profile.R

/**
 * Fixed rows for the Me screen. Row order is display order. A GroupTitle starts a section,
 * Destination rows with a null icon are drawn without one, and an EMPTY row with no icon and no
 * title acts as a separator. Shared by every caller, so read them and never modify them in place.
 */

// Signed-in rows, 24 in all. There are eight rows under "your stuff" (title plus seven
// destinations). Then come the community section and help, the legal and settings rows, and
// finally sign out and delete account after the last spacer. Moving an EMPTY row changes
// where the breaks fall.
val baseSignedInListItems: List<ListItemVmo> = listOf(
    ListItemVmo.GroupTitle(R.string.profile__me_group_title_your_stuff),
    ListItemVmo.Destination(R.drawable.profile__me_ic_messages, R.string.profile__me_title_messages, DestinationType.MESSAGES),
    ListItemVmo.Destination(R.drawable.profile__me_ic_notifications_alerts, R.string.profile__me_title_notifications_alerts, DestinationType.NOTIFICATION_ALERTS),
    ListItemVmo.Destination(R.drawable.profile__me_ic_payment_method, R.string.profile__me_title_payment_method, DestinationType.PAYMENT_METHOD),
    ListItemVmo.Destination(R.drawable.profile__me_ic_charge_history, R.string.profile__me_title_charge_history, DestinationType.CHARGE_HISTORY),
    ListItemVmo.Destination(R.drawable.profile__me_ic_add_public_location, R.string.profile__me_title_add_public_location, DestinationType.ADD_PUBLIC_LOCATION),
    ListItemVmo.Destination(R.drawable.profile__me_ic_add_home_location, R.string.profile__me_title_add_home_location, DestinationType.ADD_HOME_LOCATION),
    ListItemVmo.Destination(R.drawable.profile__me_ic_vehicle_login, R.string.profile__me_title_vehicle_login, DestinationType.VEHICLE_LOGIN),
    ListItemVmo.GroupTitle(R.string.profile__me_group_title_community),
    ListItemVmo.Destination(null, R.string.profile__me_title_my_activity, DestinationType.MY_ACTIVITY),
    ListItemVmo.Destination(null, R.string.profile__me_title_leaderboards, DestinationType.LEADERBOARDS),
    ListItemVmo.Destination(null, R.string.profile__me_title_activity_feed, DestinationType.ACTIVITY_FEED),
    ListItemVmo.Destination(null, null, DestinationType.EMPTY),
    ListItemVmo.Destination(null, R.string.profile__me_title_rate_app, DestinationType.RATE_APP),
    ListItemVmo.Destination(R.drawable.profile__me_ic_help, R.string.profile__me_title_get_help, DestinationType.GET_HELP),
    ListItemVmo.Destination(null, null, DestinationType.EMPTY),
    ListItemVmo.Destination(null, R.string.profile__me_title_terms_of_use, DestinationType.TERMS_OF_SERVICE),
    ListItemVmo.Destination(null, R.string.profile__me_title_privacy_policy, DestinationType.PRIVACY_POLICY),
    ListItemVmo.Destination(null, R.string.profile__me_title_settings, DestinationType.SETTINGS),
    ListItemVmo.Destination(null, R.string.profile__me_title_open_source_licenses, DestinationType.ATTRIBUTIONS),
    ListItemVmo.Destination(null, R.string.profile__me_title_plugshare_for_business, DestinationType.PS_FOR_BUSINESS),
    ListItemVmo.Destination(null, null, DestinationType.EMPTY),
    ListItemVmo.Destination(R.drawable.profile__me_ic_sign_out, R.string.profile__me_title_sign_out, DestinationType.SIGN_OUT),
    ListItemVmo.Destination(R.drawable.profile__me_ic_delete_account, R.string.profile__me_title_delete_account, DestinationType.DELETE_ACCOUNT)
)

// Signed-out rows, 12 in all, are a subset of the signed-in list. They drop the "your stuff"
// section, my activity, sign out and delete account. There is no trailing spacer because no
// account rows follow. Keep the shared rows' order in step with the signed-in list.
val signedOutListItems: List<ListItemVmo> = listOf(
    ListItemVmo.GroupTitle(R.string.profile__me_group_title_community),
    ListItemVmo.Destination(null, R.string.profile__me_title_leaderboards, DestinationType.LEADERBOARDS),
    ListItemVmo.Destination(null, R.string.profile__me_title_activity_feed, DestinationType.ACTIVITY_FEED),
    ListItemVmo.Destination(null, null, DestinationType.EMPTY),
    ListItemVmo.Destination(null, R.string.profile__me_title_rate_app, DestinationType.RATE_APP),
    ListItemVmo.Destination(R.drawable.profile__me_ic_help, R.string.profile__me_title_get_help, DestinationType.GET_HELP),
    ListItemVmo.Destination(null, null, DestinationType.EMPTY),
    ListItemVmo.Destination(null, R.string.profile__me_title_terms_of_use, DestinationType.TERMS_OF_SERVICE),
    ListItemVmo.Destination(null, R.string.profile__me_title_privacy_policy, DestinationType.PRIVACY_POLICY),
    ListItemVmo.Destination(null, R.string.profile__me_title_settings, DestinationType.SETTINGS),
    ListItemVmo.Destination(null, R.string.profile__me_title_open_source_licenses, DestinationType.ATTRIBUTIONS),
    ListItemVmo.Destination(null, R.string.profile__me_title_plugshare_for_business, DestinationType.PS_FOR_BUSINESS)
)
