package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

/**
 * The key is private, so only code in this class can read it.
 */
public final class CheckinLabelTestPropertyKt {

    /**
     * The name of the Amplitude property.
     */
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "check_in_label_test_2025";
}
