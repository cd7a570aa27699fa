/*
 * Carries whether a payment method was added as a Braze-only monitoring property; the nested
 * Config and brazeProperty share one private key, so renaming the constant changes the configured
 * name and the emitted pair together.
 */
package com.quaderix.plugshare.core.app.monitoring.property

import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

data class PaymentMethodAddedProperty(
    val paymentMethodAdded: Boolean,
) : MonitoringProperty,
    BrazeMonitoringProvider.Property {

    object Config : MonitoringProperty.Config(PaymentMethodAddedProperty::class.java, true),
        BrazeMonitoringProvider.PropertyConfig {
        override val brazePropertyName = BRAZE_PROPERTY_NAME
    }

    override val brazeProperty: Pair<String, Any> = BRAZE_PROPERTY_NAME to paymentMethodAdded

    companion object {
        private const val BRAZE_PROPERTY_NAME = "payment_method_added"
    }
}
