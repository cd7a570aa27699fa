/*
 * Keeps the Amplitude name of the check-in tooltip property as a private constant.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

public final class TooltipCheckinPropertyKt {
    /**
     * For Amplitude
     */
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "tooltip_checkin";
}
