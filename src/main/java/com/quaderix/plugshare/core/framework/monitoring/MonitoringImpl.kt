/*
 * Defines the backend contract that Monitoring forwards every call to. DefaultMonitoringImpl
 * implements each member as a no-op, and tests verify track calls on a mocked instance.
 */
package com.quaderix.plugshare.core.framework.monitoring

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

interface MonitoringImpl {

    fun changeUser(userId: String)

    fun log(exception: Exception)

    fun log(message: String, map: Map<String, Any>? = null)

    fun registerProperties(configs: List<MonitoringProperty.Config>)

    fun setProperties(properties: List<MonitoringProperty>)

    fun track(event: MonitoringEvent)

    fun userSignOut()
}
