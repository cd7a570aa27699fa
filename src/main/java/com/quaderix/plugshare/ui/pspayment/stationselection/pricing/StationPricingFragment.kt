package com.quaderix.plugshare.ui.pspayment.stationselection.pricing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.BundleCompat
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import com.quaderix.plugshare.databinding.FragmentStationPricingBinding
import com.quaderix.plugshare.databinding.LayoutPwpsPlugPricingBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The prices of one station's outlets (nav_fragment_station_pricing); the station selection list
 * opens it with the station's name and outlets.
 */
class StationPricingFragment : Fragment() {

  companion object {
    const val KEY_STATION_NAME = "KEY_STATION_NAME"
    const val KEY_JIT_OUTLETS = "KEY_JIT_OUTLETS"
  }

  private var binding: FragmentStationPricingBinding? = null
  private val viewModel: StationPricingViewModel by viewModel<StationPricingViewModelImpl>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val arguments = requireArguments()
    viewModel.init(
      arguments.getString(KEY_STATION_NAME).orEmpty(),
      BundleCompat.getParcelableArrayList(arguments, KEY_JIT_OUTLETS, JitOutlet::class.java).orEmpty()
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return FragmentStationPricingBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.mainState.collect { state -> if (state is MainState.Loaded) show(state) }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  private fun show(state: MainState.Loaded) {
    val binding = binding ?: return
    binding.stationNameTextview.text = state.stationName
    binding.plugPricingContainer.removeAllViews()
    state.plugPricing.forEach { (plugType, pricing) ->
      val row = LayoutPwpsPlugPricingBinding.inflate(layoutInflater, binding.plugPricingContainer, true)
      row.plugTypeTextview.text = plugType
      row.pricingTextview.text = pricing
    }
  }
}
