/*
 * Routes monitoring calls from anywhere in the app to one replaceable backend held in a single
 * mutable field. Until initialize runs, the no-op default receives everything, so earlier calls
 * are lost. Each later call goes to whichever backend was set last, and JvmStatic lets Java call
 * these as static methods.
 */
package com.quaderix.plugshare.core.framework.monitoring

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

object Monitoring {

    private var monitor: MonitoringImpl = DefaultMonitoringImpl()

    @JvmStatic
    fun initialize(monitor: MonitoringImpl) {
        this.monitor = monitor
    }

    @JvmStatic
    @JvmOverloads
    fun log(message: String, map: Map<String, Any>? = null) {
        this.monitor.log(message, map)
    }

    @JvmStatic
    fun log(exception: Exception) {
        this.monitor.log(exception)
    }

    @JvmStatic
    fun changeUser(userId: String) {
        monitor.changeUser(userId)
    }

    @JvmStatic
    fun registerProperties(vararg configs: MonitoringProperty.Config) {
        monitor.registerProperties(configs.asList())
    }

    @JvmStatic
    fun setProperties(vararg properties: MonitoringProperty) {
        monitor.setProperties(properties.asList())
    }

    @JvmStatic
    fun track(event: MonitoringEvent) {
        monitor.track(event)
    }

    @JvmStatic
    fun userSignOut() {
        monitor.userSignOut()
    }
}
