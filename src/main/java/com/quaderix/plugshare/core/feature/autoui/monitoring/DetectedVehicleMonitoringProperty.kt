/*
 * Records a detected vehicle name as a user-level monitoring property, giving Firebase Analytics
 * and Crashlytics each a key/value pair whose key names are also declared in Config.
 */
package com.quaderix.plugshare.core.feature.autoui.monitoring

import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseCrashlyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

class DetectedVehicleMonitoringProperty(
    vehicleName: String,
) : MonitoringProperty,
    FirebaseAnalyticsMonitoringProvider.Property,
    FirebaseCrashlyticsMonitoringProvider.Property {

    /**
     * The key must equal Config.firebaseAnalyticsPropertyName, so a vehicle named "X" yields
     * ("AA_detected_vehicle", "X").
     */
    override val firebaseAnalyticsProperty = Pair("AA_detected_vehicle", vehicleName)

    /**
     * The key must equal Config.firebaseCrashlyticsPropertyName.
     */
    override val firebaseCustomKey = Pair("Detected Vehicle", vehicleName)

    object Config : MonitoringProperty.Config(
        propertyClass = DetectedVehicleMonitoringProperty::class.java,
        isUserProperty = true
    ),
        FirebaseAnalyticsMonitoringProvider.PropertyConfig,
        FirebaseCrashlyticsMonitoringProvider.PropertyConfig {
        override val firebaseAnalyticsPropertyName = "AA_detected_vehicle"

        override val firebaseCrashlyticsPropertyName = "Detected Vehicle"

        // String matches the type of vehicleName, the value of every custom key.
        override val firebaseCrashlyticsCustomKeyValueClass: Class<*> = String::class.java
    }
}
