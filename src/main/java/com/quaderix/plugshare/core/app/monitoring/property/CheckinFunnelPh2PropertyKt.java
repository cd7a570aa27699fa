/*
 * Keeps the Amplitude name of the check-in funnel property as a private constant.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

public final class CheckinFunnelPh2PropertyKt {
    /**
     * For Amplitude
     */
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "checkin_funnel_ph2";
}
