package com.quaderix.plugshare.mobile.feature.map.map

/**
 * Forwards a failed location list ad load to the [MapViewModel].
 */
internal class LocationListAdLoadFailedAction(
    private val viewModel: MapViewModel
) : () -> Unit {

    /**
     * Takes no arguments, so it fits any plain () -> Unit callback slot.
     */
    override operator fun invoke() {
        viewModel.locationListAdLoadFailed()
    }
}
