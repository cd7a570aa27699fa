package com.quaderix.plugshare.mobile.feature.map.filters

/**
 * Argument-free targets emitted through MapFiltersViewModel.navigation: the nested filter screens,
 * the vehicle screens and the gated sign-in.
 */
sealed class MapFiltersNavigation {
    object ToNetworks : MapFiltersNavigation()
    object ToVehicleMorePlugs : MapFiltersNavigation()
    object ToCountryPicker : MapFiltersNavigation()
    object ToGatedSignInSignUp : MapFiltersNavigation()
    object ToAddVehicle : MapFiltersNavigation()
    object ToVehicleList : MapFiltersNavigation()
    object AddVehicleToSignInSignUp : MapFiltersNavigation()
}
