/*
 * Holds the add/edit station screen's option lists and starting selections. Connector options are
 * untyped because the view model later reads each entry as either an Outlet or an
 * OutletConfiguration.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations

import com.quaderix.plugshare.core.data.model.appconfig.ChoosableNetwork

data class AddEditStationState(
    val connectorOptions: List<Any> = emptyList(),
    val networkOptions: List<ChoosableNetwork> = emptyList(),
    val initialConnectorPosition: Int = 0,
    val initialNetworkPosition: Int = 0,
    val isNetworkVisible: Boolean = false
)
