/*
 * Names each destination a profile-screen row can lead to; ListItemsKt tags each of its
 * Destination rows with one of these constants, and MeViewModel.openDestination takes one as its
 * argument.
 */
package com.quaderix.plugshare.feature.profile.ui.me;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the different destination choices available to the user in [MeFragment].
 *
 */
public enum DestinationType {
    EMPTY,
    IAP_SUBSCRIPTION,
    LEADERBOARDS,
    ACTIVITY_FEED,
    RATE_APP,
    GET_HELP,
    PRIVACY_POLICY,
    TERMS_OF_SERVICE,
    SETTINGS,
    ATTRIBUTIONS,
    PS_FOR_BUSINESS,
    MESSAGES,
    NOTIFICATION_ALERTS,
    PAYMENT_METHOD,
    CHARGE_HISTORY,
    ADD_PUBLIC_LOCATION,
    ADD_HOME_LOCATION,
    EDIT_HOME_LOCATION,
    VEHICLE_LOGIN,
    MY_ACTIVITY,
    SIGN_OUT,
    DELETE_ACCOUNT,
    DEBUG_OPTIONS;

    /**
     * Built once from values() when the class initialises, so getEntries hands out one shared list
     * in declaration order instead of a fresh array per call.
     */
    @NotNull
    private static final EnumEntries<DestinationType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DestinationType> getEntries() {
        return entries;
    }
}
