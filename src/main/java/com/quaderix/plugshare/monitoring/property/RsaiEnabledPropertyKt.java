/*
 * Holds a private copy of the "rsai_enabled" Amplitude key name.
 */
package com.quaderix.plugshare.monitoring.property;

import org.jetbrains.annotations.NotNull;

public final class RsaiEnabledPropertyKt {
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "rsai_enabled";
}
