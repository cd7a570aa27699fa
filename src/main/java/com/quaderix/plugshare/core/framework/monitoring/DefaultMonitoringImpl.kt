/*
 * Provides the no-op monitoring backend that Monitoring starts with. Every method accepts its
 * arguments and discards them, so calls made before another backend is installed have no effect.
 */
package com.quaderix.plugshare.core.framework.monitoring

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty

internal class DefaultMonitoringImpl : MonitoringImpl {

    override fun log(exception: Exception) {
        // Do nothing
    }

    override fun log(message: String, map: Map<String, Any>?) {
        // Do nothing
    }

    override fun changeUser(userId: String) {
        // Do nothing
    }

    override fun registerProperties(configs: List<MonitoringProperty.Config>) {
        // Do nothing
    }

    override fun setProperties(properties: List<MonitoringProperty>) {
        // Do nothing
    }

    /**
     * Events are dropped unrecorded, so nothing is tracked by default.
     */
    override fun track(event: MonitoringEvent) {
        // Do nothing
    }

    override fun userSignOut() {
        // Do nothing
    }
}
