package com.quaderix.plugshare.ui.pspayment.stationselection.pricing

/**
 * The station's name and one plug type with its price per outlet.
 */
internal sealed class MainState {
  object Loading : MainState()
  data class Loaded(val stationName: String, val plugPricing: List<Pair<String, String>>) : MainState()
}
