/*
 * Sends the user's display name to Braze as a user property. The instance builds the value pair,
 * and Config registers the class under the same constant name.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class DisplayNameProperty(val displayName: String?) :
    MonitoringProperty,
    BrazeMonitoringProvider.Property {
    override val brazeProperty: Pair<String, Any> =
        if (displayName == null) {
            // A null name is sent as an empty string, because the Braze pair's value type is
            // non-null Any.
            BRAZE_PROPERTY_NAME to ""
        } else {
            BRAZE_PROPERTY_NAME to displayName
        }

    object Config :
        MonitoringProperty.Config(
            propertyClass = DisplayNameProperty::class.java,
            isUserProperty = true
        ),
        BrazeMonitoringProvider.PropertyConfig {
        override val brazePropertyName: String = BRAZE_PROPERTY_NAME
    }

    companion object {
        private const val BRAZE_PROPERTY_NAME = "display_name"
    }
}
