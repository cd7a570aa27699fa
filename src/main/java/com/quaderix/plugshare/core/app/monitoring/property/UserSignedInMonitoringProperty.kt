/*
 * Publishes whether the user is signed in to Amplitude and Firebase Analytics; Config supplies a
 * separate name for each provider, and each provider-specific pair is built from the same
 * isSignedIn value.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class UserSignedInMonitoringProperty(
    val isSignedIn: Boolean,
) : MonitoringProperty, AmplitudeMonitoringProvider.Property,
    FirebaseAnalyticsMonitoringProvider.Property {

    object Config : MonitoringProperty.Config(UserSignedInMonitoringProperty::class.java, false),
        AmplitudeMonitoringProvider.PropertyConfig,
        FirebaseAnalyticsMonitoringProvider.PropertyConfig {
        override val amplitudePropertyName = AMPLITUDE_PROPERTY_NAME
        override val firebaseAnalyticsPropertyName = FIREBASE_ANALYTICS_PROPERTY_NAME
    }

    override val amplitudeProperty: Pair<String, Any> = AMPLITUDE_PROPERTY_NAME to isSignedIn
    /**
     * Firebase Analytics pairs are typed String to String, so the Boolean goes through toString,
     * giving "existing_user" to "true"; the Amplitude pair keeps the raw Boolean.
     */
    override val firebaseAnalyticsProperty: Pair<String, String> =
        FIREBASE_ANALYTICS_PROPERTY_NAME to isSignedIn.toString()

    companion object {
        private const val AMPLITUDE_PROPERTY_NAME = "user signed in"
        private const val FIREBASE_ANALYTICS_PROPERTY_NAME = "existing_user"
    }
}
