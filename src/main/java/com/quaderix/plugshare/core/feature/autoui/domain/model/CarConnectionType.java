/*
 * Lists the car connection types, including unknown and not connected, and exposes them through an
 * EnumEntries list built once from values().
 */
package com.quaderix.plugshare.core.feature.autoui.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CarConnectionType {
    AAOS,
    PROJECTED,
    NOT_CONNECTED,
    UNKNOWN;

    private static final EnumEntries<CarConnectionType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CarConnectionType> getEntries() {
        return ENTRIES;
    }
}
