package com.quaderix.plugshare.ui.pspayment.stationselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.R
import com.quaderix.plugshare.databinding.FragmentStationSelectionBinding
import com.quaderix.plugshare.databinding.ListItemJitStationHeaderBinding
import com.quaderix.plugshare.ui.pspayment.stationselection.pricing.StationPricingFragment
import kotlinx.coroutines.launch

/**
 * The location's stations that take payment in the app, each with its outlets
 * (nav_fragment_station_selection). The activity's view model loads them.
 */
class StationSelectionFragment : Fragment() {

  private var binding: FragmentStationSelectionBinding? = null
  private val viewModel: StationSelectionViewModel
    get() = (requireActivity() as StationSelectionActivity).viewModel
  private val stationAdapter = StationAdapter()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = FragmentStationSelectionBinding.inflate(inflater, container, false)
    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.adapter = stationAdapter
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Loads once per screen; coming back from the pricing page keeps the list.
    if (viewModel.viewState.value.mainState !is MainState.Loaded) viewModel.refreshJitStations()
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.viewState.collect { state ->
          updateView(state.mainState)
          state.events.handle { event -> handleEvent(event) }
        }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  private fun updateView(mainState: MainState) {
    val binding = binding ?: return
    binding.progressBar.isVisible = mainState is MainState.Loading
    if (mainState is MainState.Loaded) stationAdapter.submitList(mainState.stations)
  }

  private fun handleEvent(event: Event) {
    val activity = requireActivity() as StationSelectionActivity
    when (event) {
      is Event.ShowError -> {
        Toast.makeText(activity, event.message ?: getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request), Toast.LENGTH_SHORT).show()
        binding?.let {
          Snackbar.make(it.recyclerView, com.quaderix.plugshare.core.app.R.string.general_error_network_request, Snackbar.LENGTH_INDEFINITE)
            .setAction(com.quaderix.plugshare.mobile.framework.ui.R.string.general_retry) { viewModel.refreshJitStations() }
            .show()
        }
      }
      is Event.ShowPaymentSheet -> activity.showPaymentSheet(event.jitOutlet, event.networkName, event.plugscore)
      is Event.ShowPreChargeInstructionsDialog -> activity.showPreChargeInstructions(event.jitOutlet, event.networkName)
      is Event.ScrollToPosition -> binding?.recyclerView?.scrollToPosition(event.position)
      is Event.ShowStationPricing -> findNavController().navigate(
        R.id.action_station_selection_to_station_pricing,
        bundleOf(
          StationPricingFragment.KEY_STATION_NAME to event.stationName,
          StationPricingFragment.KEY_JIT_OUTLETS to event.jitOutlets
        )
      )
    }
  }

  /** One row per station: its name, the link to its prices and its outlets. */
  private inner class StationAdapter : ListAdapter<JitStationVmo, StationAdapter.ViewHolder>(DIFF_CALLBACK) {

    inner class ViewHolder(val binding: ListItemJitStationHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val binding = ListItemJitStationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      binding.outletRecyclerview.layoutManager = LinearLayoutManager(parent.context)
      return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val station = getItem(position)
      holder.binding.stationNameTextview.text = station.name
      holder.binding.pricingTextview.setOnClickListener { viewModel.onPriceClicked(station) }
      val outletAdapter = JitOutletAdapter(requireContext()) { outlet ->
        viewModel.onOutletSelected(outlet.jitOutlet, outlet.stationId, outlet.networkName)
      }
      holder.binding.outletRecyclerview.adapter = outletAdapter
      outletAdapter.submitList(station.outlets)
    }
  }

  private companion object {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<JitStationVmo>() {
      override fun areItemsTheSame(oldItem: JitStationVmo, newItem: JitStationVmo) = oldItem.id == newItem.id
      override fun areContentsTheSame(oldItem: JitStationVmo, newItem: JitStationVmo) = oldItem == newItem
    }
  }
}
