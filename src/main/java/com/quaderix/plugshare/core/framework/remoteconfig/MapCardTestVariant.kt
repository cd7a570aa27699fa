/*
 * Lists the map card test variants, each with its config string value.
 */
package com.quaderix.plugshare.core.framework.remoteconfig

enum class MapCardTestVariant(val value: String) {
    DEFAULT("default"),
    MAP_CARD("map_card"),
    PIN_CALLOUT("pin_callout")
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other string, such as "Map_Card", yields
         * DEFAULT.
         */
        fun fromString(value: String): MapCardTestVariant {
            return MapCardTestVariant.entries.find { it.value == value } ?: DEFAULT
        }
    }
}
