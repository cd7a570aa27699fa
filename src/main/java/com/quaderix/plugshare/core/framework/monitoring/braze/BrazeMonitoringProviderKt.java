package com.quaderix.plugshare.core.framework.monitoring.braze;

import org.jetbrains.annotations.NotNull;

/**
 * This private log tag can only be reached from inside this class.
 */
public final class BrazeMonitoringProviderKt {

@NotNull
private static final String LOG_TAG = "BrazeMonitoringProvider";

}
