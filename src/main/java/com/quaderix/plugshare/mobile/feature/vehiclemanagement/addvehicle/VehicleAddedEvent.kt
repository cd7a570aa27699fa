/*
 * Describes a completed vehicle add for two analytics back ends. Firebase gets the fixed name
 * "vehicle_submit" with no parameters, while Amplitude gets a VehicleAddCompleted built from the
 * constructor arguments. The chosen make, model and trim pass straight through and stay null when
 * omitted.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddCompleted
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider

class VehicleAddedEvent(
    existingVehicle: Boolean,
    make: String? = null,
    model: String? = null,
    trim: String? = null
) : MonitoringEvent,
    FirebaseAnalyticsMonitoringProvider.Event,
    AmplitudeMonitoringProvider.Event {
    override val firebaseAnalyticsName: String = "vehicle_submit"
    override val firebaseAnalyticsParams: Map<String, Any?>? = null
    override val amplitudeEvent: VehicleAddCompleted = VehicleAddCompleted(
        vehicleFlowEntryPoint = if (existingVehicle) {
            VehicleAddCompleted.VehicleFlowEntryPoint.EXISTING_VEHICLE
        } else {
            VehicleAddCompleted.VehicleFlowEntryPoint.NO_VEHICLE
        },
        vehicleFlowVariant = VehicleAddCompleted.VehicleFlowVariant.CONTROL,
        manufacturerSelected = make,
        modelSelected = model,
        screenName = VehicleAddCompleted.VehicleFlowScreenName.VEHICLE_CONFIRMATION,
        trimSelected = trim
    )
}
