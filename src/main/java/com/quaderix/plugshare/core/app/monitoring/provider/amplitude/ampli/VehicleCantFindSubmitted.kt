/*
 * Builds the Amplitude event "vehicle_cant_find_submitted" from typed arguments, setting its type
 * and property map in the init block. Entry point and variant are always sent; manufacturer,
 * model, origin screen and search query appear only when non-null. The nested enums turn each
 * choice into the fixed string that is sent.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class VehicleCantFindSubmitted(
    vehicleFlowEntryPoint: VehicleFlowEntryPoint,
    vehicleFlowVariant: VehicleFlowVariant,
    manufacturer: String? = null,
    model: String? = null,
    screen: VehicleFlowOriginScreen? = null,
    searchQuery: String? = null
) : BaseEvent() {
    init {
        eventType = "vehicle_cant_find_submitted"
        // Each null optional spreads an empty array and drops its key; with model and search query
        // given, the map holds four entries.
        eventProperties = mutableMapOf(
            "vehicle_flow_entry_point" to vehicleFlowEntryPoint.value,
            *(manufacturer?.let { arrayOf("vehicle_flow_manufacturer_selected" to it) } ?: arrayOf()),
            *(model?.let { arrayOf("vehicle_flow_model_selected" to it) } ?: arrayOf()),
            *(screen?.let { arrayOf("vehicle_flow_origin_screen" to it.value) } ?: arrayOf()),
            *(searchQuery?.let { arrayOf("vehicle_flow_search_query" to it) } ?: arrayOf()),
            "vehicle_flow_variant" to vehicleFlowVariant.value)
    }

    enum class VehicleFlowEntryPoint(val value: String) {
        NO_VEHICLE("no_vehicle"),
        EXISTING_VEHICLE("existing_vehicle")
    }

    /**
     * The value string, not the constant name, becomes vehicle_flow_origin_screen.
     */
    enum class VehicleFlowOriginScreen(val value: String) {
        VEHICLE_MANUFACTURER("vehicle_manufacturer"),
        VEHICLE_MODEL("vehicle_model"),
        VEHICLE_SEARCH("vehicle_search"),
        VEHICLE_TRIM("vehicle_trim"),
        VEHICLE_CONFIRMATION("vehicle_confirmation"),
        VEHICLE_CANT_FIND_FORM("vehicle_cant_find_form")
    }

    /**
     * Required argument, so vehicle_flow_variant is present on every event.
     */
    enum class VehicleFlowVariant(val value: String) {
        CONTROL("control"),
        SEARCH_TREATMENT("search_treatment")
    }
}
