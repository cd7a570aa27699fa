/*
 * Maps the two reserved Amplitude event kinds, identify and group identify, to the string each one
 * sends.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum EventType {
    Identify("$identify"),
    GroupIdentify("$groupidentify");

    @NotNull
    private final String value;

    EventType(String value) {
        this.value = value;
    }

    /**
     * Built once from values(), so getEntries() keeps declaration order, Identify first and then
     * GroupIdentify, and does not make a new array on each call.
     */
    private static final EnumEntries<EventType> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EventType> getEntries() { return ENTRIES; }

    @NotNull
    public final String getValue() { return this.value; }
}
