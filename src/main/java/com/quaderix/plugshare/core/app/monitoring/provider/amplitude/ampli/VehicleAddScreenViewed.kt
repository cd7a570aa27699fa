/*
 * Builds the Amplitude event "vehicle_add_screen_viewed" from typed arguments, assigning its type
 * and property map once at construction. Entry point and variant are required and always present;
 * manufacturer, model, origin screen, screen name, search query and trim are each added only when
 * given. Two enums with the same string values feed two different keys, so one event can carry
 * both a screen name and an origin screen.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class VehicleAddScreenViewed(
    vehicleFlowEntryPoint: VehicleFlowEntryPoint,
    vehicleFlowVariant: VehicleFlowVariant,
    manufacturer: String? = null,
    model: String? = null,
    screen: VehicleFlowOriginScreen? = null,
    screenName: VehicleFlowScreenName? = null,
    searchQuery: String? = null,
    trimSelected: String? = null
) : BaseEvent() {
    init {
        eventType = "vehicle_add_screen_viewed"
        // Keys for null arguments are omitted through an empty spread, so a call with only the two
        // required arguments yields a map of exactly two entries.
        eventProperties = mutableMapOf(
            "vehicle_flow_entry_point" to vehicleFlowEntryPoint.value,
            *(manufacturer?.let { arrayOf("vehicle_flow_manufacturer_selected" to it) } ?: arrayOf()),
            *(model?.let { arrayOf("vehicle_flow_model_selected" to it) } ?: arrayOf()),
            *(screen?.let { arrayOf("vehicle_flow_origin_screen" to it.value) } ?: arrayOf()),
            *(screenName?.let { arrayOf("vehicle_flow_screen_name" to it.value) } ?: arrayOf()),
            *(searchQuery?.let { arrayOf("vehicle_flow_search_query" to it) } ?: arrayOf()),
            *(trimSelected?.let { arrayOf("vehicle_flow_trim_selected" to it) } ?: arrayOf()),
            "vehicle_flow_variant" to vehicleFlowVariant.value)
    }

    enum class VehicleFlowEntryPoint(val value: String) {
        NO_VEHICLE("no_vehicle"),
        EXISTING_VEHICLE("existing_vehicle")
    }

    /**
     * Same string values as VehicleFlowScreenName in a different order, but used only for the
     * vehicle_flow_origin_screen key.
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
     * Used only for the vehicle_flow_screen_name key, and independent of VehicleFlowOriginScreen.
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
