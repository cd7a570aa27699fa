/*
 * Builds an Amplitude event recording that a vehicle search result was picked, with its type and
 * properties set once in the constructor. Entry point and variant are always sent. The other
 * arguments are added only when they are non-null. The nested enums supply the fixed string values
 * that end up in the property map.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class VehicleSearchResultSelected(
    vehicleFlowEntryPoint: VehicleSearchResultSelected.VehicleFlowEntryPoint,
    vehicleFlowVariant: VehicleSearchResultSelected.VehicleFlowVariant,
    manufacturer: String? = null,
    model: String? = null,
    screen_name: VehicleSearchResultSelected.VehicleFlowScreenName? = null,
    search_query: String? = null,
    result_count: Int? = null
) : BaseEvent() {
    // Event type and event properties
    init {
        this.eventType = "vehicle_search_result_selected"

        val vehicle_flow_entry_point = vehicleFlowEntryPoint.value
        val vehicle_flow_manufacturer_selected = manufacturer
        val vehicle_flow_model_selected = model
        // A null screen name stays null here, so its property is left out instead of being sent
        // empty.
        val vehicle_flow_screen_name = screen_name?.value
        val vehicle_flow_search_query = search_query
        val vehicle_flow_search_result_count = result_count
        val vehicle_flow_variant = vehicleFlowVariant.value

        // The list starts with the entry point, and each optional value is appended only when
        // non-null. Missing arguments therefore drop their key entirely rather than mapping it to
        // null.
        val properties: MutableList<Pair<String, Any?>> = mutableListOf<Pair<String, Any?>>(
            "vehicle_flow_entry_point" to vehicle_flow_entry_point
        )
        vehicle_flow_manufacturer_selected?.let {
            properties.add("vehicle_flow_manufacturer_selected" to vehicle_flow_manufacturer_selected)
        }
        vehicle_flow_model_selected?.let {
            properties.add("vehicle_flow_model_selected" to vehicle_flow_model_selected)
        }
        vehicle_flow_screen_name?.let {
            properties.add("vehicle_flow_screen_name" to vehicle_flow_screen_name)
        }
        vehicle_flow_search_query?.let {
            properties.add("vehicle_flow_search_query" to vehicle_flow_search_query)
        }
        vehicle_flow_search_result_count?.let {
            properties.add("vehicle_flow_search_result_count" to vehicle_flow_search_result_count)
        }
        properties.add("vehicle_flow_variant" to vehicle_flow_variant)

        // The keys are all distinct, so spreading the pairs into a map loses nothing. Example:
        // EXISTING_VEHICLE with CONTROL and no optional arguments yields a two-entry map,
        // {vehicle_flow_entry_point=existing_vehicle, vehicle_flow_variant=control}.
        this.eventProperties = mutableMapOf(*properties.toTypedArray())
    }

    /**
     * Each constant's value, not its name, is the text stored in the event properties.
     */
    enum class VehicleFlowEntryPoint (val value: String) {
        NO_VEHICLE("no_vehicle"),
        EXISTING_VEHICLE("existing_vehicle")
    }

    enum class VehicleFlowScreenName (val value: String) {
        VEHICLE_MANUFACTURER("vehicle_manufacturer"),
        VEHICLE_MODEL("vehicle_model"),
        VEHICLE_TRIM("vehicle_trim"),
        VEHICLE_CONFIRMATION("vehicle_confirmation"),
        VEHICLE_SEARCH("vehicle_search"),
        VEHICLE_CANT_FIND_FORM("vehicle_cant_find_form")
    }

    enum class VehicleFlowVariant (val value: String) {
        CONTROL("control"),
        SEARCH_TREATMENT("search_treatment")
    }
}
