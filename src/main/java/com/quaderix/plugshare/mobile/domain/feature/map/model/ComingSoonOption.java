/*
 * Lists the three ways a filter can treat coming-soon locations: include them, show only them, or
 * hide them.
 */
package com.quaderix.plugshare.mobile.domain.feature.map.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ComingSoonOption {
    Include,
    Only,
    Hide;

    @NotNull
    public static EnumEntries<ComingSoonOption> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values(), so getEntries returns the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
