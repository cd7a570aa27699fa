/*
 * Names the two ad networks as an enum. getEntries returns the Kotlin enum entries list, built
 * once from values() when the class loads.
 */
package com.brarator.adprovider.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public enum AdNetwork {
    @SuppressWarnings("unused") GOOGLE,
    @SuppressWarnings("unused") ASCENDEUM;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AdNetwork> getEntries() {
        return ENTRIES;
    }
}
