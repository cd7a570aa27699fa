/*
 * Builds the Amplitude event "vehicle_cant_find_tapped" from typed arguments, assigning its type
 * and property map once at construction. Entry point and variant are always sent, and
 * manufacturer, model, screen name and search query are added only when provided. Its enums are
 * nested in this class, so they are separate types from the same-named enums of the other events.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class VehicleCantFindTapped(
    vehicleFlowEntryPoint: VehicleFlowEntryPoint,
    vehicleFlowVariant: VehicleFlowVariant,
    manufacturer: String? = null,
    model: String? = null,
    screenName: VehicleFlowScreenName? = null,
    searchQuery: String? = null
) : BaseEvent() {
    init {
        eventType = "vehicle_cant_find_tapped"
        // A null optional contributes an empty spread, so its key is absent; with all four
        // optionals null, only entry point and variant remain.
        eventProperties = mutableMapOf(
            "vehicle_flow_entry_point" to vehicleFlowEntryPoint.value,
            *(manufacturer?.let { arrayOf("vehicle_flow_manufacturer_selected" to it) } ?: arrayOf()),
            *(model?.let { arrayOf("vehicle_flow_model_selected" to it) } ?: arrayOf()),
            *(screenName?.let { arrayOf("vehicle_flow_screen_name" to it.value) } ?: arrayOf()),
            *(searchQuery?.let { arrayOf("vehicle_flow_search_query" to it) } ?: arrayOf()),
            "vehicle_flow_variant" to vehicleFlowVariant.value)
    }

    enum class VehicleFlowEntryPoint(val value: String) {
        NO_VEHICLE("no_vehicle"),
        EXISTING_VEHICLE("existing_vehicle")
    }

    /**
     * Its value string is sent under vehicle_flow_screen_name, not an origin-screen key.
     */
    enum class VehicleFlowScreenName(val value: String) {
        VEHICLE_MANUFACTURER("vehicle_manufacturer"),
        VEHICLE_MODEL("vehicle_model"),
        VEHICLE_TRIM("vehicle_trim"),
        VEHICLE_CONFIRMATION("vehicle_confirmation"),
        VEHICLE_SEARCH("vehicle_search"),
        VEHICLE_CANT_FIND_FORM("vehicle_cant_find_form")
    }

    enum class VehicleFlowVariant(val value: String) {
        CONTROL("control"),
        SEARCH_TREATMENT("search_treatment")
    }
}
