package com.quaderix.plugshare.androidauto.monitoring;

import org.jetbrains.annotations.NotNull;

/**
 * Firebase Analytics property name, private to this holder class.
 */
public final class AndroidAutoMonitoringPropertyKt {
    /**
     * The name of the property for Firebase Analytics.
     */
    @NotNull
    private static final String FIREBASE_ANALYTICS_PROPERTY_NAME = "android_auto";
}
