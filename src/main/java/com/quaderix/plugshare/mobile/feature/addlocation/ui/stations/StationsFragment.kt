package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.FragmentAddEditStationsBinding
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.ListItemAddEditStationBinding
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The location's stations: each can be edited, copied or deleted, and the button adds one. With no
 * stations yet the add dialog opens at once.
 */
class StationsFragment : Fragment() {

    private val viewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()
    private val appConfig: AppConfig by inject()
    private val outletsHelper: OutletsHelper by inject()

    private var _binding: FragmentAddEditStationsBinding? = null
    private val binding get() = _binding!!
    private val adapter = StationAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddEditStationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.title_add_stations)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.fab.setOnClickListener { viewModel.onAddStationClicked() }
        if (savedInstanceState == null) viewModel.checkEmptyStationsOnStart()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { adapter.submit(it.mainState.location.stations) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun isHomeLocation() = viewModel.viewState.value.mainState.location.access == PSLocation.ACCESS_PRIVATE

    private inner class StationAdapter : RecyclerView.Adapter<StationAdapter.Holder>() {
        private var stations: List<StationVmo> = emptyList()

        inner class Holder(val binding: ListItemAddEditStationBinding) : RecyclerView.ViewHolder(binding.root)

        fun submit(newStations: List<StationVmo>) {
            if (newStations == stations) return
            stations = newStations
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ListItemAddEditStationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = stations.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val station = stations[position]
            val row = holder.binding
            val outlets = station.outlets
            // One outlet shows its own icon; several show up to four icons in the slots 1, 4, 3, 2.
            row.connectorImage.isVisible = outlets.size == 1
            row.outletConfigConnectorsContainer.isVisible = outlets.size > 1
            val slots = listOf(row.connectorImage1, row.connectorImage4, row.connectorImage3, row.connectorImage2)
            slots.forEach { it.setImageDrawable(null) }
            outlets.take(4).forEachIndexed { i, outlet ->
                val res = outletsHelper.getOutletDrawableRes(outlet.connector, outlet.power ?: 0)
                if (outlets.size == 1) row.connectorImage.setImageResource(res) else slots[i].setImageResource(res)
            }
            row.connectorName.text = outlets.mapNotNull { appConfig.getOutletShortName(it.connector, it.power ?: 0) }
                .joinToString(", ")
            val networkName = station.network?.name
            row.network.isVisible = !networkName.isNullOrEmpty()
            row.network.text = networkName
            // A station on a network the user may not edit is shown as locked.
            val locked = station.network != null && !station.network.editable
            row.locked.isVisible = locked
            row.edit.isVisible = !locked
            row.edit.setOnClickListener {
                AddEditStationDialogFragment.newEditInstance(holder.bindingAdapterPosition, isHomeLocation())
                    .show(parentFragmentManager, AddEditStationDialogFragment::class.java.simpleName)
            }
            row.copy.setOnClickListener { viewModel.copyStation(holder.bindingAdapterPosition) }
            row.delete.setOnClickListener { viewModel.deleteStation(holder.bindingAdapterPosition) }
        }
    }
}
