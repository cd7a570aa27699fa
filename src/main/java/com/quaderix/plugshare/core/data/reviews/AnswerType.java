package com.quaderix.plugshare.core.data.reviews;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Answer types for review questions.
 */
public enum AnswerType {
    MULTI_CHOICE, CHOICE, FREE_RESPONSE;

    /**
     * Read-only list built once from values(), in declaration order.
     */
    @NotNull
    public static EnumEntries<AnswerType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
