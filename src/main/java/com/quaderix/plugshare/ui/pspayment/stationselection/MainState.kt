package com.quaderix.plugshare.ui.pspayment.stationselection

/**
 * The station list: loading, the payment-enabled stations of the location, or a failed load.
 */
sealed class MainState {
  class Loading : MainState()
  data class Loaded(val stations: List<JitStationVmo>) : MainState()
  class LoadError : MainState()
}
