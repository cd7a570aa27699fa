/*
 * Defines the review reaction kinds, here only HELPFUL, and exposes them as a Kotlin EnumEntries
 * list built once from values().
 */
package com.quaderix.plugshare.core.data.model.review;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ReviewReactionType {
    HELPFUL;

    @NotNull
    public static EnumEntries<ReviewReactionType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
