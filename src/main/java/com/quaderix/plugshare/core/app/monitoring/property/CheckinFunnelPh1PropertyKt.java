package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the same key text as CheckinFunnelPh1Property. A rename has to change every copy.
 */
public final class CheckinFunnelPh1PropertyKt {

    /**
     * The name of the Amplitude property.
     */
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "checkin_funnel_ph1";
}
