package com.quaderix.plugshare.common.date;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Abstraction for providing the current date and time.
 */
public interface CurrentDateProvider {
    @NotNull
    Date getCurrentDate();
    /**
     * Milliseconds since the Unix epoch, the same moment getCurrentDate reports.
     */
    long getCurrentTimeMillis();
}
