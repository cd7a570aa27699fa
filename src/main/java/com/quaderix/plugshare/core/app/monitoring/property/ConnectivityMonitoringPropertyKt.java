/*
 * Keeps the Crashlytics custom key name for connectivity as a private constant.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

public final class ConnectivityMonitoringPropertyKt {
    /**
     * For Crashlytics
     */
    @NotNull
    private static final String CRASHLYTICS_CUSTOM_KEY = "connectivity";
}
