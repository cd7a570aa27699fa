/*
 * Reports whether the device has connectivity as a Firebase Crashlytics custom key. Each instance
 * carries one key-value pair built at construction. The nested singleton Config describes the
 * property for the monitoring provider, giving its name and the class of its value.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseCrashlyticsMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Monitoring property for true/false connectivity.
 */
public final class ConnectivityMonitoringProperty implements MonitoringProperty, FirebaseCrashlyticsMonitoringProvider.Property {
    @NotNull
    public Pair<String, Object> getFirebaseCustomKey() {
        return firebaseCustomKey;
    }

    @NotNull
    private final Pair<String, Object> firebaseCustomKey;

    public ConnectivityMonitoringProperty(boolean simpleHasConnectivity) {
        String str = "connectivity";
        // The boolean is boxed into the pair, and the key is the same string the Config reports as
        // the property name.
        firebaseCustomKey = new Pair<>(str, simpleHasConnectivity);
    }

    public final static class Config extends MonitoringProperty.Config implements FirebaseCrashlyticsMonitoringProvider.PropertyConfig {
        private Config() {
            super(ConnectivityMonitoringProperty.class, false);
        }

        public static final ConnectivityMonitoringProperty.Config INSTANCE = new ConnectivityMonitoringProperty.Config();

        /**
         * For Crashlytics config
         */
        @NotNull
        private final String firebaseCrashlyticsPropertyName = "connectivity";

        /**
         * Records the value type as primitive boolean, matching the boolean passed to the
         * constructor.
         */
        @NotNull
        private final Class<?> firebaseCrashlyticsCustomKeyValueClass = boolean.class;

        @NotNull
        public Class<?> getFirebaseCrashlyticsCustomKeyValueClass() {
            return firebaseCrashlyticsCustomKeyValueClass;
        }

        @NotNull
        public String getFirebaseCrashlyticsPropertyName() {
            return firebaseCrashlyticsPropertyName;
        }
    }
}
