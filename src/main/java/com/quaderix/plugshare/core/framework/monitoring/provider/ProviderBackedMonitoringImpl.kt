/*
 * Passes every monitoring call on to each supplied provider, in the order they were given, so one
 * MonitoringImpl can drive several backends. It also remembers registered configs by property
 * class, so setProperties can attach each property's config before forwarding. registerProperties
 * must therefore run before setProperties for those classes.
 */
package com.quaderix.plugshare.core.framework.monitoring.provider

import android.annotation.SuppressLint
import android.util.Log
import com.quaderix.plugshare.core.framework.monitoring.MonitoringImpl
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import kotlin.Pair

private const val LOG_TAG = "ProviderBackedMonitoringImpl"

@SuppressLint("LongLogTag")
class ProviderBackedMonitoringImpl(private vararg val providers: MonitoringProvider) : MonitoringImpl {
    /**
     * Keyed by exact property class, so registering a class again replaces its earlier config.
     */
    private val registeredUserProperties:
        MutableMap<Class<out MonitoringProperty>, MonitoringProperty.Config> = mutableMapOf()

    override fun changeUser(userId: String) {
        providers.forEach { it.changeUser(userId) }
    }

    override fun log(message: String, extra: Map<String, Any>?) {
        providers.forEach { it.log(message, extra) }
    }

    override fun registerProperties(configs: List<MonitoringProperty.Config>) {
        Log.d(LOG_TAG, "Registering $configs")
        registeredUserProperties.putAll(configs.associateBy { it.propertyClass })
        providers.forEach { it.registerProperties(configs) }
    }

    override fun setProperties(properties: List<MonitoringProperty>) {
        Log.d(LOG_TAG, "Setting properties $properties")
        val mappedProperties = properties.map {
            // The lookup uses the runtime class, so a subclass of a registered class is not found.
            // One unregistered property throws before any provider is called.
            it to (registeredUserProperties[it.javaClass]
                ?: throw IllegalArgumentException("Property ${it.javaClass} not registered"))
        }
        providers.forEach { it.setProperties(mappedProperties) }
    }

    override fun track(event: MonitoringEvent) {
        Log.d(LOG_TAG, "Tracking $event")
        providers.forEach { it.track(event) }
    }

    override fun userSignOut() {
        providers.forEach { it.userSignOut() }
    }

    override fun log(exception: Exception) {
        providers.forEach { it.log(exception) }
    }
}
