/*
 * Names the six ad placements as an enum. getEntries returns a Kotlin enum entries list, built
 * once from values() when the class loads, so repeated calls do not copy the values array again.
 */
package com.brarator.adprovider.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public enum AdUnit {
    @SuppressWarnings("unused") MAP_TOP,
    @SuppressWarnings("unused") LDV_INLINE,
    @SuppressWarnings("unused") LDV_REC,
    @SuppressWarnings("unused") TRIP_LIST_TOP,
    @SuppressWarnings("unused") LIST_VIEW_AD,
    @SuppressWarnings("unused") SEARCH_LIST_VIEW_AD;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<AdUnit> getEntries() {
        return ENTRIES;
    }
}
