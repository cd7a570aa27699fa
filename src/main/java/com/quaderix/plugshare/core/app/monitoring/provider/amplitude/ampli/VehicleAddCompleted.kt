/*
 * Builds the analytics event recorded when the add-vehicle flow completes. Entry point and variant
 * are always set, while manufacturer, model, screen name, search query and trim are added only
 * when known. The nested enums fix the strings allowed for the three coded properties.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class VehicleAddCompleted(
    vehicleFlowEntryPoint: VehicleFlowEntryPoint,
    vehicleFlowVariant: VehicleFlowVariant,
    manufacturerSelected: String? = null,
    modelSelected: String? = null,
    screenName: VehicleFlowScreenName? = null,
    searchQuery: String? = null,
    trimSelected: String? = null,
) : BaseEvent() {
    init {
        eventType = "vehicle_add_completed"
        // Enums are written as their value strings, and each nullable argument is spread from
        // listOfNotNull, so null drops the key. Example: only NO_VEHICLE and CONTROL give just
        // vehicle_flow_entry_point "no_vehicle" and vehicle_flow_variant "control".
        eventProperties = mutableMapOf(
            "vehicle_flow_entry_point" to vehicleFlowEntryPoint.value,
            *listOfNotNull(manufacturerSelected?.let { "vehicle_flow_manufacturer_selected" to it }).toTypedArray(),
            *listOfNotNull(modelSelected?.let { "vehicle_flow_model_selected" to it }).toTypedArray(),
            *listOfNotNull(screenName?.let { "vehicle_flow_screen_name" to it.value }).toTypedArray(),
            *listOfNotNull(searchQuery?.let { "vehicle_flow_search_query" to it }).toTypedArray(),
            *listOfNotNull(trimSelected?.let { "vehicle_flow_trim_selected" to it }).toTypedArray(),
            "vehicle_flow_variant" to vehicleFlowVariant.value,
        )
    }

    /**
     * Required; sent under vehicle_flow_entry_point as one of these two strings.
     */
    enum class VehicleFlowEntryPoint(val value: String) {
        NO_VEHICLE("no_vehicle"),
        EXISTING_VEHICLE("existing_vehicle"),
    }

    /**
     * Optional; when passed, its value string is sent as vehicle_flow_screen_name.
     */
    enum class VehicleFlowScreenName(val value: String) {
        VEHICLE_MANUFACTURER("vehicle_manufacturer"),
        VEHICLE_MODEL("vehicle_model"),
        VEHICLE_TRIM("vehicle_trim"),
        VEHICLE_CONFIRMATION("vehicle_confirmation"),
        VEHICLE_SEARCH("vehicle_search"),
        VEHICLE_CANT_FIND_FORM("vehicle_cant_find_form"),
    }

    /**
     * Required; its value string is always sent as vehicle_flow_variant.
     */
    enum class VehicleFlowVariant(val value: String) {
        CONTROL("control"),
        SEARCH_TREATMENT("search_treatment"),
    }
}
