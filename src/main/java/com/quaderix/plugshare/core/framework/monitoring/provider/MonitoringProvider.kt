package com.quaderix.plugshare.core.framework.monitoring.provider

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import kotlin.Pair

/**
 * Base implementation of [MonitoringProvider] that provides empty default function bodies for each
 * function.
 *
 * Subclasses should override only the functions that they need.
 */
abstract class MonitoringProvider {

    /**
     * Every default body does nothing, so a provider that overrides none of these still accepts
     * every call.
     */
    open fun changeUser(userId: String) = Unit

    open fun log(exception: Exception) = Unit

    open fun log(message: String, extra: Map<String, Any?>?) = Unit

    open fun registerProperties(configs: List<MonitoringProperty.Config>) = Unit

    /**
     * Each property arrives paired with the config registered for its exact class, so providers
     * need not look configs up themselves.
     */
    open fun setProperties(propertiesWithConfig: List<Pair<MonitoringProperty, MonitoringProperty.Config>>) = Unit

    open fun track(event: MonitoringEvent) = Unit

    open fun userSignOut() = Unit
}
