package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddExited

/**
 * Returns the "deeper" [VehicleAddExited.VehicleFlowScreenName] between [name] and [other].
 * When both have the same depth, [name] is returned.
 */
internal fun deeperOf(
    name: VehicleAddExited.VehicleFlowScreenName?,
    other: VehicleAddExited.VehicleFlowScreenName,
): VehicleAddExited.VehicleFlowScreenName {
    // if name is null or shallower than other, return other
    if (name == null || getDepth(other) > getDepth(name)) {
        // Ties keep name, so the first screen recorded wins between search and manufacturer.
        return other
    }

    return name
}

/**
 * Depth value given to a screen in the vehicle flow.
 * Search and manufacturer share the same depth of 0.
 */
private fun getDepth(screen: VehicleAddExited.VehicleFlowScreenName) = when (screen) {
    // For example, deeperOf(VEHICLE_MANUFACTURER, VEHICLE_SEARCH) returns VEHICLE_MANUFACTURER,
    // since both have depth 0.
    VehicleAddExited.VehicleFlowScreenName.VEHICLE_SEARCH -> 0
    VehicleAddExited.VehicleFlowScreenName.VEHICLE_MANUFACTURER -> 0
    VehicleAddExited.VehicleFlowScreenName.VEHICLE_MODEL -> 1
    VehicleAddExited.VehicleFlowScreenName.VEHICLE_TRIM -> 2
    VehicleAddExited.VehicleFlowScreenName.VEHICLE_CONFIRMATION -> 3
    // The when has no else, so a new screen name will not compile until it gets a depth here.
    VehicleAddExited.VehicleFlowScreenName.VEHICLE_CANT_FIND_FORM -> 4
}
