/*
 * Lists where a check-in button can be placed, and exposes the constants as a Kotlin EnumEntries
 * list in declaration order.
 */
package com.quaderix.plugshare.core.app.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CheckinButtonPlacement {
    PRIMARY,
    WITHIN_REVIEWS_SECTION,
    WITHIN_RECENTLY_VIEWED,
    OTHER,
    MAP_CARD;

    @NotNull
    public static EnumEntries<CheckinButtonPlacement> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
