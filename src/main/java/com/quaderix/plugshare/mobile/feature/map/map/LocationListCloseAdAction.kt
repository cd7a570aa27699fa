package com.quaderix.plugshare.mobile.feature.map.map

/**
 * Forwards closing of the location list ad to the [MapViewModel].
 */
internal class LocationListCloseAdAction(
    private val viewModel: MapViewModel
) : () -> Unit {

    /**
     * Each call reaches the view model, including repeated closes.
     */
    override operator fun invoke() {
        viewModel.locationListCloseAd()
    }
}
