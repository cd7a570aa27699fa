/*
 * Names every kind of entry that the Me profile list can point to. EMPTY is the kind the list data
 * uses for entries that have neither an icon nor a title.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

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
     * Wraps values() once, when the class loads, so every getEntries call returns the same ordered
     * view of the constants.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DestinationType> getEntries() {
        return ENTRIES;
    }
}
