/*
 * Runs the station-selection screen for paying at a location. init stores the location id,
 * plugscore and a station id to scroll to, and refreshJitStations and the selection handlers read
 * those values, so init must run first. refreshJitStations sets Loading and fetches JIT status
 * through the data source. It keeps only payment-enabled stations, maps them to view items sorted
 * by availability and outlet status, and publishes Loaded or LoadError. Selection handlers fill in
 * the outlet's activation data, log analytics, and send one-off events into the same viewState
 * flow.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CancelPlugTappedForPwps
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PlugTappedForPwps
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.app.util.PWPSHelper
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import com.quaderix.plugshare.core.data.model.pwps.JitStation
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.framework.core.config.AppConfig
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class StationSelectionViewModelImpl(
  val plugShareDataSource: PlugShareDataSource,
  val stringProvider: StringProvider,
  val appConfig: AppConfig,
  val outletsHelper: OutletsHelper
) : ViewModel(),
  StationSelectionViewModel {

  /**
   * Holds both the current MainState and the queued one-off events, and starts in Loading before
   * any fetch.
   */
  override val viewState = MutableStateFlow<ViewState<MainState, Event>>(ViewState(MainState.Loading()))

  private var locationId: Int = 0
  private var plugscore: Double = 0.0
  /**
   * Compared with each station id while the items are built, and the matching station's index
   * becomes initialListPosition.
   */
  private var stationIdToScrollTo = -1
  /**
   * Stays 0 unless a match is found, and 0 never triggers a scroll event.
   */
  private var initialListPosition: Int = 0
  /**
   * A set, so each network name is recorded once, collected across every load and reported by
   * logCancelPlugTappedForPwps.
   */
  private val stationNames = mutableSetOf<String>()
  private val jitStations = arrayListOf<JitStation>()

  private fun logPlugTappedForPwps(networkName: String, score: Double) {
    // The score is sent only as a flag, so a plugscore of -1.0 sends false and 0.0 sends true.
    val plugTappedForPwps = AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
      PlugTappedForPwps(
        arrayOf(networkName),
        score >= 0
      )
    )
    Monitoring.track(plugTappedForPwps)
  }

  @VisibleForTesting
  internal fun createJitListItems(jitResponse: List<JitStation>): List<JitStationVmo> {
    jitStations.apply {
      clear(); addAll(jitResponse)
    }
    // Sorts the given list in place, so both the returned items and the scroll index follow
    // availability order; the list must be mutable at runtime, which filterPwpsStations provides.
    Collections.sort(jitResponse, JitStation.AVAILABILITY_COMPARATOR)

    return jitResponse.map { station ->
      station.outlets.sortWith(Outlet.STATUS_COMPARATOR)
      // indexOf runs after sorting, so it gives the station's row in the final list: a requested
      // station sorted to third gives 2.
      if (stationIdToScrollTo == station.id) initialListPosition = jitResponse.indexOf(station)
      station.network?.name?.let { stationNames.add(it) }
      JitStationVmo(
        id = station.id,
        name = station.name,
        outlets = station.outlets.map { outlet ->
          val kilowatts =
            outlet.kilowatts?.let { stringProvider.getString(R.string.rate_format, it) }
          JitOutletVmo(
            jitOutlet = outlet,
            stationId = station.id,
            networkName = station.network.name.orEmpty(),
            drawableRes = outletsHelper.getOutletDrawableRes(
              outlet.connector,
              outlet.power
            ),
            connectorName = appConfig.getOutletShortName(
              outlet.connector,
              outlet.power
            ).orEmpty(),
            powerLevelDisplayText = kilowatts,
            description = outlet.description,
            status = outlet.status
          )
        }
      )
    }
  }

  @VisibleForTesting
  internal fun filterPwpsStations(stations: List<JitStation>): List<JitStation> {
    val filteredStations = mutableListOf<JitStation>()
    stations.forEach { station ->
      if (PWPSHelper.isStationPaymentEnabled(station, 7)) {
        filteredStations.add(station)
      }
    }
    return filteredStations
  }

  override fun init(locationId: Int, plugscore: Double, stationIdToScrollTo: Int) {
    this.locationId = locationId
    this.plugscore = plugscore
    this.stationIdToScrollTo = stationIdToScrollTo
  }

  override fun logCancelPlugTappedForPwps() {
    val cancelPlugTapped = AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
      CancelPlugTappedForPwps(
        stationNames.toTypedArray(),
        plugscore >= 0
      )
    )
    Monitoring.track(cancelPlugTapped)
  }

  override fun onOutletSelected(jitOutlet: JitOutlet, stationId: Int, networkName: String) {
    // Stamps the outlet with its location, outlet and station ids, so screens opened from the
    // events receive them on the outlet object.
    jitOutlet.activationData.apply {
      this.locationId = this@StationSelectionViewModelImpl.locationId
      this.outletId = jitOutlet.id
      this.stationId = stationId
    }
    Monitoring.log("onStationSelected: ")
    logPlugTappedForPwps(networkName, plugscore)
    when {
      // An outlet with pre-charge instructions shows that dialog first, and
      // onPreChargeInstructionsConfirm then opens the payment sheet.
      jitOutlet.preChargeInstructions != null ->
        viewState.addEvent(Event.ShowPreChargeInstructionsDialog(jitOutlet, networkName))

      else ->
        viewState.addEvent(Event.ShowPaymentSheet(jitOutlet, networkName, plugscore))
    }
  }

  override fun onPreChargeInstructionsConfirm(jitOutlet: JitOutlet, networkName: String) {
    viewState.addEvent(Event.ShowPaymentSheet(jitOutlet, networkName, plugscore))
  }

  override fun onPriceClicked(jitStation: JitStationVmo) {
    // Unwraps the view items back to the raw outlets for the pricing event.
    val stationOutlets = arrayListOf<JitOutlet>()
    stationOutlets.addAll(jitStation.outlets.map { it.jitOutlet })
    viewState.addEvent(
      Event.ShowStationPricing(
        stationName = jitStation.name,
        jitOutlets = stationOutlets
      )
    )
  }

  override fun refreshJitStations() {
    // Loading is set before the request, so earlier results are replaced while it runs.
    updateViewState(MainState.Loading())
    plugShareDataSource.getLocationJitStatus(
      locationId,
      object : ServiceCallback<List<JitStation>> {
        override fun onFailure(errorMessage: String?) {
          // The error event is queued before the LoadError state, and errorMessage may be null.
          viewState.addEvent(Event.ShowError(errorMessage))
          updateViewState(MainState.LoadError())
        }

        override fun onSuccess(response: List<JitStation>) {
          val stations = filterPwpsStations(response)
          val items = createJitListItems(stations)
          updateViewState(MainState.Loaded(stations = items))
          // Runs after Loaded so the list already holds the rows, and position 0 sends no event.
          if (initialListPosition > 0) {
            viewState.addEvent(Event.ScrollToPosition(initialListPosition))
          }
        }
      }
    )
  }

  internal fun updateViewState(mainState: MainState) {
    // copy keeps any pending events and replaces only mainState.
    viewState.update { it.copy(mainState = mainState) }
  }
}
