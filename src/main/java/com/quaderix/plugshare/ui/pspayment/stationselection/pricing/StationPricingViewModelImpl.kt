package com.quaderix.plugshare.ui.pspayment.stationselection.pricing

import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import com.quaderix.plugshare.framework.core.config.AppConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Prices of a station's outlets, as the outlets' payment data describes them.
 */
internal class StationPricingViewModelImpl(private val appConfig: AppConfig) : ViewModel(), StationPricingViewModel {

  override val mainState = MutableStateFlow<MainState>(MainState.Loading)

  override fun init(stationName: String, jitOutlets: List<JitOutlet>) {
    mainState.value = MainState.Loaded(
      stationName,
      jitOutlets.map { outlet ->
        appConfig.getOutletShortName(outlet.connector, outlet.power).orEmpty() to
          outlet.paymentData?.costDescription.orEmpty()
      }
    )
  }
}
