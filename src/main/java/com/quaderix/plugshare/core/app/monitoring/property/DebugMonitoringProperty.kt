/*
 * Sends whether the build is a debug build to Firebase Analytics, as the string "true" or "false".
 * The value pair and its Config object share one private name constant.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class DebugMonitoringProperty(val isDebugBuild: Boolean) :
    MonitoringProperty,
    FirebaseAnalyticsMonitoringProvider.Property {
    /**
     * The Boolean is turned into a string because the Firebase pair holds a String value.
     */
    override val firebaseAnalyticsProperty: Pair<String, String> =
        FIREBASE_ANALYTICS_PROPERTY_NAME to isDebugBuild.toString()

    /**
     * isUserProperty is not passed, so this uses the base Config default.
     */
    object Config :
        MonitoringProperty.Config(
            propertyClass = DebugMonitoringProperty::class.java
        ),
        FirebaseAnalyticsMonitoringProvider.PropertyConfig {
        override val firebaseAnalyticsPropertyName: String = FIREBASE_ANALYTICS_PROPERTY_NAME
    }

    companion object {
        private const val FIREBASE_ANALYTICS_PROPERTY_NAME = "debug"
    }
}
