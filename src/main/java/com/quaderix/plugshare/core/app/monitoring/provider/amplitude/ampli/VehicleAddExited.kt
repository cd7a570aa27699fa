/*
 * Builds the Amplitude analytics event "vehicle_add_exited" from typed constructor arguments,
 * filling its type and properties once in the init block. The entry point, selection flag and
 * variant are always sent, while each nullable argument adds its key only when it is non-null. The
 * nested enums limit entry point, screen name and variant to fixed string values.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class VehicleAddExited(
    vehicleFlowEntryPoint: VehicleFlowEntryPoint,
    selectionMade: Boolean,
    vehicleFlowVariant: VehicleFlowVariant,
    manufacturer: String? = null,
    model: String? = null,
    screenName: VehicleFlowScreenName? = null,
    searchQuery: String? = null,
    searchResultCount: Int? = null,
    trimSelected: String? = null
) : BaseEvent() {
    init {
        eventType = "vehicle_add_exited"
        // A null optional argument spreads an empty array, so its key is left out rather than sent
        // as null; with only manufacturer set, the map holds four keys.
        eventProperties = mutableMapOf(
            "vehicle_flow_entry_point" to vehicleFlowEntryPoint.value,
            *(manufacturer?.let { arrayOf("vehicle_flow_manufacturer_selected" to it) } ?: arrayOf()),
            *(model?.let { arrayOf("vehicle_flow_model_selected" to it) } ?: arrayOf()),
            *(screenName?.let { arrayOf("vehicle_flow_screen_name" to it.value) } ?: arrayOf()),
            *(searchQuery?.let { arrayOf("vehicle_flow_search_query" to it) } ?: arrayOf()),
            *(searchResultCount?.let { arrayOf("vehicle_flow_search_result_count" to it) } ?: arrayOf()),
            "vehicle_flow_selection_made" to selectionMade,
            *(trimSelected?.let { arrayOf("vehicle_flow_trim_selected" to it) } ?: arrayOf()),
            "vehicle_flow_variant" to vehicleFlowVariant.value)
    }

    /**
     * The lowercase value string, not the enum constant name, is what the event sends.
     */
    enum class VehicleFlowEntryPoint(val value: String) {
        NO_VEHICLE("no_vehicle"),
        EXISTING_VEHICLE("existing_vehicle")
    }

    /**
     * Only the value of the chosen constant reaches the event, under vehicle_flow_screen_name.
     */
    enum class VehicleFlowScreenName(val value: String) {
        VEHICLE_MANUFACTURER("vehicle_manufacturer"),
        VEHICLE_MODEL("vehicle_model"),
        VEHICLE_TRIM("vehicle_trim"),
        VEHICLE_CONFIRMATION("vehicle_confirmation"),
        VEHICLE_SEARCH("vehicle_search"),
        VEHICLE_CANT_FIND_FORM("vehicle_cant_find_form")
    }

    /**
     * Sent as vehicle_flow_variant on every event of this type.
     */
    enum class VehicleFlowVariant(val value: String) {
        CONTROL("control"),
        SEARCH_TREATMENT("search_treatment")
    }
}
