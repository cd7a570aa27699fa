/*
 * Lists the four statuses a location can have; getEntries exposes them as a Kotlin EnumEntries
 * list built once from values(), in declaration order.
 */
package com.quaderix.plugshare.core.data.model.location;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LocationStatus {

    COMING_SOON,
    UNDER_REPAIR,
    PARTIALLY_UNDER_REPAIR,
    OPERATIONAL;

    @NotNull
    public static EnumEntries<LocationStatus> getEntries() {
        return ENTRIES;
    }
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
