/*
 * Defines the two actions that can follow sign-in, with getEntries returning a Kotlin entries list
 * built once from values().
 */
package com.quaderix.plugshare.ui.main;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PostSignInAction {

    ManageNotifications,
    ManageUserVehicle;

    @NotNull
    public static EnumEntries<PostSignInAction> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
