/*
 * Lists the two notification channels, EMAIL and PUSH, each carrying its name as a string, and
 * exposes the constants through a Kotlin EnumEntries list.
 */
package com.quaderix.plugshare.core.data.model.appconfig;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum NotificationMedium {

    EMAIL("EMAIL"),
    PUSH("PUSH");

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<NotificationMedium> ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String medium;

    NotificationMedium(final String medium) {
        this.medium = medium;
    }

    @NotNull
    public static EnumEntries<NotificationMedium> getEntries() {
        return ENTRIES;
    }

    @NotNull
    public final String getMedium() {
        return medium;
    }
}
