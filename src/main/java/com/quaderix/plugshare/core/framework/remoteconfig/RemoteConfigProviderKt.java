/*
 * Holds the bounds for the ad refresh interval and converts a remotely supplied interval in
 * seconds to milliseconds, falling back to a default when the value is out of range.
 */
package com.quaderix.plugshare.core.framework.remoteconfig;

import java.util.concurrent.TimeUnit;

public final class RemoteConfigProviderKt {
    public static final long DEFAULT_AD_REFRESH_INTERVAL_SECONDS = 20L;
    public static final long MIN_AD_REFRESH_INTERVAL_SECONDS = 10L;
    public static final long MAX_AD_REFRESH_INTERVAL_SECONDS = 3600L;

    public static final long adRefreshIntervalSecondsToMillis(long value) {
        Long l = value;
        // Accepts 10 to 3600 seconds inclusive: 60 gives 60000 ms, while 5 or 3601 fall back to
        // the 20 second default, giving 20000 ms.
        boolean proceed = 10L <= l.longValue() && l.longValue() < 3601L;
        Long result = proceed ? l : null;
        return TimeUnit.SECONDS.toMillis(result != null ? result.longValue() : DEFAULT_AD_REFRESH_INTERVAL_SECONDS);
    }
}
