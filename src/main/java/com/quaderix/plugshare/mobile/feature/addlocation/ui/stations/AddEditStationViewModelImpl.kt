/*
 * Backs the add/edit station screen. initialize must run first: it builds connector and network
 * options from app config, works out the starting selections, puts them into viewState, and keeps
 * the edit context in private fields. saveStation then reads those lists from the current state at
 * the positions the UI picked, builds a StationVmo that keeps the id and external network id of
 * the initial station, and emits a StationSaved event. Network id 0 is an added None entry and
 * becomes a null network on save.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations

import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.OutletConfiguration
import com.quaderix.plugshare.core.data.model.appconfig.ChoosableNetwork
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.addlocation.mapper.LocationVmoMapper
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationNetworkVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AddEditStationViewModelImpl(
    private val appConfig: AppConfig,
    private val mapper: LocationVmoMapper
) : ViewModel(), AddEditStationViewModel {

    override val viewState: MutableStateFlow<ViewState<AddEditStationState, AddEditStationEvent>> =
        MutableStateFlow(ViewState(mainState = AddEditStationState()))

    private var isEditingStation = false
    /**
     * A value of -1 means a new station is being added; any value of 0 or more means editing and
     * is passed back in the saved event.
     */
    private var editPosition = -1
    private var initialStation: StationVmo? = null
    private var noneNetworkName: String = "None"

    override fun initialize(
        isHome: Boolean,
        editPosition: Int,
        initialStation: StationVmo?,
        noneNetworkName: String
    ) {
        this.editPosition = editPosition
        isEditingStation = editPosition >= 0
        this.initialStation = initialStation
        // This must be set before createNetworkOptions runs below, because that method reads it to
        // name the None entry.
        this.noneNetworkName = noneNetworkName

        // Home stations get only home outlet options. Public stations get outlet options followed
        // by configurations. Positions in this list are what the UI and saveStation exchange.
        val connectorOptions = buildList<Any> {
            if (isHome) {
                addAll(appConfig.homeOutletOptions)
            } else {
                addAll(appConfig.publicOutletOptions)
                addAll(appConfig.publicOutletConfigurations)
            }
        }

        val availableNetworks = createNetworkOptions()
        // For example, with options [None, A editable, B suggest-only], editing offers [None, A].
        // If only B were present, the result would be [None]; it has no editable entry, so it
        // becomes empty and the network picker is hidden.
        val networkOptions = if (isEditingStation) {
            // The id-0 "None" entry stays while an editable network is offered, so a station on no
            // or another network starts at None.
            availableNetworks.filter { it.editable || it.id == 0 }
                .takeIf { options -> options.any { it.editable } }.orEmpty()
        } else {
            availableNetworks
        }

        // The station's outlets are converted to legacy Outlet form so they can be compared
        // against the option entries; if nothing matches, position 0 is used.
        val connectorPos = initialStation?.outlets
            ?.let { getConnectorPosition(connectorOptions, it.map(mapper::toLegacyOutlet)) } ?: 0

        // A missing network id, or one not found in the options, falls back to index 0, which is
        // None whenever the list is non-empty.
        val networkPos = initialStation?.networkId?.toInt()
            ?.let { networkId -> networkOptions.indexOfFirst { it.id == networkId }.coerceAtLeast(0) }
            ?: 0

        val isNetworkVisible = !isHome && networkOptions.isNotEmpty()

        viewState.update { it.update(it.mainState.copy(
            connectorOptions = connectorOptions,
            networkOptions = networkOptions,
            initialConnectorPosition = connectorPos,
            initialNetworkPosition = networkPos,
            isNetworkVisible = isNetworkVisible
        ))}
    }

    override fun getOutletShortName(outlet: Outlet): String {
        // Uses the configured short name for the connector and power first, then the outlet's own
        // name, then an empty string.
        return appConfig.getOutletShortName(outlet.connector, outlet.power) ?: outlet.name ?: ""
    }

    override fun saveStation(connectorPosition: Int, networkPosition: Int) {
        val currentState = viewState.value.mainState

        // An out-of-range position gives null here, which produces a station with no outlets
        // instead of throwing.
        val selectedItem = currentState.connectorOptions.getOrNull(connectorPosition)

        val selectedOutlets: List<Outlet> = when (selectedItem) {
            is OutletConfiguration -> selectedItem.outlets ?: emptyList()
            is Outlet -> listOf(selectedItem)
            else -> emptyList()
        }

        val selectedNetworkOption = currentState.networkOptions.getOrNull(networkPosition)
        // Network id 0 is the "none" option
        val networkId: Int? = selectedNetworkOption?.id?.takeIf { it != 0 }
        val network: StationNetworkVmo? = selectedNetworkOption
            ?.takeIf { it.id != 0 }
            ?.let { StationNetworkVmo(
                it.id,
                it.name,
                it.editable,
                it.canSuggest
            ) }

        // Keeps the id and external network id of the station being edited. A new station has null
        // for both and is marked pending by default.
        val newStationVmo = StationVmo(
            initialStation?.id,
            selectedOutlets.map(mapper::toOutletVmo),
            networkId,
            network,
            initialStation?.networkExtId,
            initialStation?.isPendingStation ?: true
        )

        viewState.addEvent(AddEditStationEvent.StationSaved(newStationVmo, isEditingStation, editPosition))
    }

    private fun createNetworkOptions(): List<ChoosableNetwork> {
        return buildList {
            // Networks that are neither editable nor suggestable are dropped. If none remain, the
            // result is empty and no None entry is added.
            val userCreateableNetworks = appConfig.choosableNetworks.filter { it.editable || it.canSuggest }
            if (userCreateableNetworks.isNotEmpty()) {
                add(ChoosableNetwork(id = 0, name = noneNetworkName, editable = false, canSuggest = true))
                addAll(userCreateableNetworks)
            }
        }
    }

    private fun getConnectorPosition(outlets: List<Any>, selectedOutlets: List<Outlet>): Int {
        // Returns the first option that matches the station's outlets, or 0 when none match. A
        // single Outlet option matches only a station with exactly one equal outlet.
        return outlets.indexOfFirst { outletOption ->
            when (outletOption) {
                is OutletConfiguration -> isOutletConfigurationForOutlets(outletOption, selectedOutlets)
                is Outlet -> selectedOutlets.size == 1 && outletOption == selectedOutlets[0]
                else -> false
            }
        }.coerceAtLeast(0)
    }

    private fun isOutletConfigurationForOutlets(configuration: OutletConfiguration, outlets: List<Outlet>): Boolean {
        // One matching element is removed per station outlet, so a configuration matches when all
        // of its outlets are covered; extra station outlets do not matter. For example, [A,B]
        // matches a station [A,B,C], while [A,A] does not match [A].
        val remainingConnectors = configuration.outlets.toMutableList()
        outlets.forEach { remainingConnectors.remove(it) }
        return remainingConnectors.isEmpty()
    }
}
