/*
 * Reads the system clock on each call, either as a Date or as milliseconds since the epoch.
 */
package com.quaderix.plugshare.common.date;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Default implementation of [CurrentDateProvider] that uses [Date] and [System.currentTimeMillis].
 */
public final class DefaultCurrentDateProvider implements CurrentDateProvider {
    @Override
    @NotNull
    public Date getCurrentDate() {
        // A new Date each call, so a caller may change it without affecting later results.
        return new Date();
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
