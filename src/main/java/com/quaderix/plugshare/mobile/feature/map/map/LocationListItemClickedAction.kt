package com.quaderix.plugshare.mobile.feature.map.map

/**
 * Forwards a click on a location list item to the [MapViewModel].
 */
internal class LocationListItemClickedAction(
    private val viewModel: MapViewModel
) : (ListItemVmo.Location) -> Unit {

    /**
     * The clicked item is passed on unchanged; nothing is filtered here.
     */
    override operator fun invoke(location: ListItemVmo.Location) {
        viewModel.locationListItemClicked(location)
    }
}
