/*
 * Holds the shared-preference key names used for one-time event types and the app-backgrounded
 * time, plus the session threshold in milliseconds.
 */
package com.quaderix.plugshare.core.framework.monitoring.amplitude;

import android.text.format.DateUtils;

import org.jetbrains.annotations.NotNull;

public final class SponsorMonitoringProviderKt {
@NotNull
private static final String PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_PREFIX = "SponsorMonitoringProvider-PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_PREFIX";
@NotNull
private static final String PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST = "SponsorMonitoringProvider-PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST";
@NotNull
private static final String PREFERENCE_KEY_APP_BACKGROUNDED_TIME = "SponsorMonitoringProvider-PREFERENCE_KEY_APP_BACKGROUNDED_TIME";
/**
 * 60 minutes times 60,000 ms per minute is 3,600,000 ms, which fits in an int, so the cast from
 * long loses nothing.
 */
private static final int SESSION_BACKGROUNDED_TIME_THRESHOLD_MILLIS = (int)(60 * DateUtils.MINUTE_IN_MILLIS);
}
