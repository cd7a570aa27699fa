/*
 * Defines the one-off UI event sent after a station is saved. It carries the built station and
 * whether it replaces an existing list position.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo

sealed class AddEditStationEvent : BaseUIEvent() {
    data class StationSaved(
        val stationVmo: StationVmo,
        val isEditing: Boolean,
        val editPosition: Int
    ) : AddEditStationEvent()
}
