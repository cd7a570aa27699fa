/*
 * Builds, once at class load, the two fixed row lists shown on the profile screen: one for
 * signed-out users and a base list for signed-in users. Each row is a GroupTitle holding a string
 * resource, or a Destination holding an optional drawable, an optional title string and its
 * DestinationType. The signed-in list opens with its own group, then repeats the signed-out
 * community section row for row after a MY_ACTIVITY row, and ends with sign-out and delete-account
 * rows. The two getters expose these shared lists.
 */
package com.quaderix.plugshare.feature.profile.ui.me;

import com.quaderix.plugshare.feature.profile.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * This file contains the various list items that can be displayed on the Profile screen.
 *
 */
public final class ListItemsKt {
    /**
     * Twelve rows: one community GroupTitle, then eleven Destination rows, two of which are EMPTY
     * rows with neither icon nor title; only the get-help row carries an icon.
     */
    @NotNull
    private static final List<ListItemVmo> signedOutListItems;
    /**
     * Twenty-four rows: two GroupTitle rows and twenty-two Destination rows, three of them EMPTY.
     * Neither this list nor the signed-out one contains an IAP_SUBSCRIPTION, EDIT_HOME_LOCATION or
     * DEBUG_OPTIONS row.
     */
    @NotNull
    private static final List<ListItemVmo> baseSignedInListItems;

    static {
        // These final locals capture the enum constants while the signed-out list is built, so the
        // signed-in list can reuse them. Java evaluates listOf arguments left to right, so empty
        // is assigned in the fourth row before the seventh row reads it; moving a bare use of
        // empty ahead of its assignment would not compile, because a final local must be
        // definitely assigned before use.
        final DestinationType leaderboards;
        final DestinationType activityFeed;
        final DestinationType empty;
        final DestinationType rateApp;
        final DestinationType getHelp;
        final DestinationType termsOfService;
        final DestinationType privacyPolicy;
        final DestinationType settings;
        final DestinationType attributions;
        final DestinationType psForBusiness;
        // Destination arguments run drawable, title, destination, as the R.drawable and R.string
        // values show. Rows without an icon pass null for the drawable, and the two EMPTY rows
        // pass null for both, placing one after the activity-feed row and one after the get-help
        // row.
        signedOutListItems = CollectionsKt.listOf(
                new ListItemVmo.GroupTitle(R.string.profile__me_group_title_community),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_leaderboards),
                        (leaderboards = DestinationType.LEADERBOARDS)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_activity_feed),
                        (activityFeed = DestinationType.ACTIVITY_FEED)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        (Integer) null,
                        (empty = DestinationType.EMPTY)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_rate_app),
                        (rateApp = DestinationType.RATE_APP)
                ),
                new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_help),
                        Integer.valueOf(R.string.profile__me_title_get_help),
                        (getHelp = DestinationType.GET_HELP)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        (Integer) null,
                        empty
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_terms_of_use),
                        (termsOfService = DestinationType.TERMS_OF_SERVICE)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_privacy_policy),
                        (privacyPolicy = DestinationType.PRIVACY_POLICY)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_settings),
                        (settings = DestinationType.SETTINGS)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_open_source_licenses),
                        (attributions = DestinationType.ATTRIBUTIONS)
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_plugshare_for_business),
                        (psForBusiness = DestinationType.PS_FOR_BUSINESS)
                )
        );

        // Rows ten to twenty-one repeat the signed-out community rows, EMPTY gaps included, in the
        // same order. Only the DestinationType values come from the shared locals; the icon and
        // title resources are written out again, so a change to one of those rows must be made in
        // both lists to keep the two screens matching. A third EMPTY row sets sign-out and
        // delete-account apart at the end.
        baseSignedInListItems = CollectionsKt.listOf(
                new ListItemVmo.GroupTitle(R.string.profile__me_group_title_your_stuff),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_messages),
                        Integer.valueOf(R.string.profile__me_title_messages),
                        DestinationType.MESSAGES
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_notifications_alerts),
                        Integer.valueOf(R.string.profile__me_title_notifications_alerts),
                        DestinationType.NOTIFICATION_ALERTS
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_payment_method),
                        Integer.valueOf(R.string.profile__me_title_payment_method),
                        DestinationType.PAYMENT_METHOD
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_charge_history),
                        Integer.valueOf(R.string.profile__me_title_charge_history),
                        DestinationType.CHARGE_HISTORY
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_add_public_location),
                        Integer.valueOf(R.string.profile__me_title_add_public_location),
                        DestinationType.ADD_PUBLIC_LOCATION
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_add_home_location),
                        Integer.valueOf(R.string.profile__me_title_add_home_location),
                        DestinationType.ADD_HOME_LOCATION
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_vehicle_login),
                        Integer.valueOf(R.string.profile__me_title_vehicle_login),
                        DestinationType.VEHICLE_LOGIN
                ),
                (ListItemVmo) new ListItemVmo.GroupTitle(
                        R.string.profile__me_group_title_community
                ),
                (ListItemVmo) new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_my_activity),
                        DestinationType.MY_ACTIVITY
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_leaderboards),
                        leaderboards
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_activity_feed),
                        activityFeed
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        (Integer) null,
                        empty
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_rate_app),
                        rateApp
                ),
                new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_help),
                        Integer.valueOf(R.string.profile__me_title_get_help),
                        getHelp
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        (Integer) null,
                        empty
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_terms_of_use),
                        termsOfService
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_privacy_policy),
                        privacyPolicy
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_settings),
                        settings
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_open_source_licenses),
                        attributions
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        Integer.valueOf(R.string.profile__me_title_plugshare_for_business),
                        psForBusiness
                ),
                new ListItemVmo.Destination(
                        (Integer) null,
                        (Integer) null,
                        empty
                ),
                new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_sign_out),
                        Integer.valueOf(R.string.profile__me_title_sign_out),
                        DestinationType.SIGN_OUT
                ),
                new ListItemVmo.Destination(
                        Integer.valueOf(R.drawable.profile__me_ic_delete_account),
                        Integer.valueOf(R.string.profile__me_title_delete_account),
                        DestinationType.DELETE_ACCOUNT
                )
        );
    }

    /**
     * Returns the single list built in the static block, not a copy, so each caller gets the same
     * instance.
     */
    @NotNull
    public static final List<ListItemVmo> getBaseSignedInListItems() {
        return baseSignedInListItems;
    }

    /**
     * Returns the shared signed-out list built at class load.
     */
    @NotNull
    public static final List<ListItemVmo> getSignedOutListItems() {
        return signedOutListItems;
    }
}
