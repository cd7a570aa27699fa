/*
 * Marker interface for monitoring properties, whose Config pairs a property class with a flag
 * marking user properties.
 */
package com.quaderix.plugshare.core.framework.monitoring.property

interface MonitoringProperty {
    open class Config(
        val propertyClass: Class<out MonitoringProperty>,
        val isUserProperty: Boolean = false,
    ) {
        override fun toString(): String =
            "Config(propertyClass=${propertyClass.simpleName}, isUserProperty=$isUserProperty)"
    }
}
