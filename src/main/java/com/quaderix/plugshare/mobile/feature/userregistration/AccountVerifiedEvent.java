/*
 * Describes an account verification analytics event for the Braze monitoring provider, reported
 * under a fixed name with no extra parameters.
 */
package com.quaderix.plugshare.mobile.feature.userregistration;

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class AccountVerifiedEvent implements MonitoringEvent, BrazeMonitoringProvider.Event {

    @NotNull
    private final String brazeName = "account_verified";

    /**
     * Kotlin's emptyMap is read-only, so the event always reports an empty, unchangeable attribute
     * map.
     */
    @NotNull
    private final Map<String, Object> brazeParams = MapsKt.emptyMap();

    @NotNull
    @Override
    public String getBrazeName() {
        return brazeName;
    }

    @NotNull
    @Override
    public Map<String, Object> getBrazeParams() {
        return brazeParams;
    }
}
