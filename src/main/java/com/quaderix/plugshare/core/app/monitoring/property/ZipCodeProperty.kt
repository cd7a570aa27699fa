/*
 * Exposes an optional zip code as a Braze monitoring property whose key is shared with its Config
 * object.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class ZipCodeProperty(val zipCode: String?) : MonitoringProperty,
    BrazeMonitoringProvider.Property {

    object Config : MonitoringProperty.Config(ZipCodeProperty::class.java, true),
        BrazeMonitoringProvider.PropertyConfig {
        override val brazePropertyName = BRAZE_PROPERTY_NAME
    }

    /**
     * The pair's value must be non-null Any, so a null zip code becomes an empty string.
     */
    override val brazeProperty: Pair<String, Any> = BRAZE_PROPERTY_NAME to (zipCode ?: "")

    companion object {
        private const val BRAZE_PROPERTY_NAME = "zip_code"
    }
}
