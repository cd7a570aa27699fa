package com.quaderix.plugshare.mobile.feature.map.filters

/**
 * Argument-free targets for the nested filter screens, emitted through
 * MapFiltersViewModel.navigation.
 */
sealed class MapFiltersNavigation {
    object ToNetworks : MapFiltersNavigation()
    object ToVehiclePlugs : MapFiltersNavigation()
    object ToCountryPicker : MapFiltersNavigation()
}
