/*
 * Shows a dialog for adding a charging station to the location being edited, or for editing one of
 * its stations. onCreate reads the fragment arguments and the activity-scoped location state,
 * picks the station at the edit position and initializes the station view model. onCreateDialog
 * then builds the view and fills both spinners from one snapshot of the station view model's
 * state. The positive button sends the selected spinner positions to the station view model. When
 * it emits StationSaved, the dialog passes the station to the location view model and dismisses
 * itself.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.OutletConfiguration
import com.quaderix.plugshare.core.data.model.appconfig.ChoosableNetwork
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.DialogAddEditStationBinding
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.SpinnerItemConnectorBinding
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationMainState
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModel
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddEditStationDialogFragment : DialogFragment() {

    private val outletsHelper: OutletsHelper by inject()
    /**
     * Activity-scoped, so the location screen sees the stations that this dialog adds or updates.
     */
    private val locationViewModel: AddEditLocationViewModel by activityViewModel<AddEditLocationViewModelImpl>()
    private val stationViewModel: AddEditStationViewModel by viewModel<AddEditStationViewModelImpl>()

    /**
     * Mixed items: getView treats each entry either as an OutletConfiguration or, failing that,
     * casts it to Outlet. It is set once in onCreateDialog from the initial state.
     */
    private var connectorAdapterOptions: List<Any> = emptyList()

    /**
     * Draws each connector option from connectorAdapterOptions. A configuration shows up to four
     * outlet images and its name, and a single outlet shows one image and its short name from the
     * station view model.
     */
    private inner class ConnectorSpinnerAdapter : BaseAdapter() {
        override fun getCount(): Int = connectorAdapterOptions.size
        override fun getItem(position: Int): Any = connectorAdapterOptions[position]
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound rather than inflated again, so every branch below must
            // reset each view it might have changed before.
            val binding = if (convertView == null) {
                SpinnerItemConnectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            } else {
                SpinnerItemConnectorBinding.bind(convertView)
            }
            val item = connectorAdapterOptions[position]

            if (item is OutletConfiguration) {
                binding.outletConfigConnectorsContainer.isVisible = true
                binding.connectorImage.isVisible = false
                // The four slots are cleared first because a recycled row may still show images
                // from an earlier item. A configuration with two outlets fills slots 1 and 4 and
                // leaves 3 and 2 empty.
                binding.connectorImage1.setImageDrawable(null)
                binding.connectorImage2.setImageDrawable(null)
                binding.connectorImage3.setImageDrawable(null)
                binding.connectorImage4.setImageDrawable(null)

                val outlets = item.outlets
                // Up to four outlets fill the image slots in the order 1, 4, 3, 2
                for (i in 0 until minOf(outlets.size, 4)) {
                    val outlet = outlets[i]
                    val drawableRes = outletsHelper.getOutletDrawableRes(outlet.connector, outlet.power)
                    when (i) {
                        0 -> binding.connectorImage1.setImageResource(drawableRes)
                        1 -> binding.connectorImage4.setImageResource(drawableRes)
                        2 -> binding.connectorImage3.setImageResource(drawableRes)
                        3 -> binding.connectorImage2.setImageResource(drawableRes)
                    }
                }
                binding.connectorName.text = item.name
            } else {
                // Any item that is not an OutletConfiguration must be an Outlet, or this cast
                // throws ClassCastException.
                val outlet = item as Outlet
                binding.outletConfigConnectorsContainer.isVisible = false
                binding.connectorImage.isVisible = true
                binding.connectorImage.setImageResource(outletsHelper.getOutletDrawableRes(outlet.connector, outlet.power))
                binding.connectorName.text = stationViewModel.getOutletShortName(outlet)
            }
            return binding.root
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, the dialog is for a non-home station at position -1, which
        // means adding.
        val isHomeStation = arguments?.getBoolean(KEY_IS_HOME_STATION, false) ?: false
        val editPosition = arguments?.getInt(KEY_EDIT_POSITION, -1) ?: -1
        // Assumes the location view model's main state is AddEditLocationMainState. Any other
        // state throws here.
        val state = locationViewModel.viewState.value.mainState as AddEditLocationMainState

        // A position outside the list, such as -1, or 3 when there are three stations, gives a
        // null station. editPosition is still passed on unchanged.
        val stationToEdit = if (editPosition in 0 until state.location.stations.size) {
            state.location.stations[editPosition]
        } else null

        val noneNetworkName = getString(R.string.none_network_name)

        stationViewModel.initialize(
            isHomeStation,
            editPosition,
            stationToEdit,
            noneNetworkName
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddEditStationBinding.inflate(layoutInflater)
        // The button reads "done" for any position of 0 or more, even one that matched no station
        // in onCreate.
        val editPosition = arguments?.getInt(KEY_EDIT_POSITION, -1) ?: -1
        val connectorAdapter = ConnectorSpinnerAdapter()
        binding.connectorSpinner.adapter = connectorAdapter
        val networkAdapter = ArrayAdapter<ChoosableNetwork>(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item
        )
        binding.networkSpinner.adapter = networkAdapter

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setPositiveButton(
                if (editPosition >= 0) com.quaderix.plugshare.core.app.R.string.general_done else R.string.add
            ) { _, _ ->
                stationViewModel.saveStation(
                    binding.connectorSpinner.selectedItemPosition,
                    binding.networkSpinner.selectedItemPosition
                )
            }
            .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null)

        val dialog = builder.create()
        // The state is read only once. Later changes to the options or positions do not reach the
        // spinners, because observeState reacts only to events.
        val initialState = stationViewModel.viewState.value.mainState as AddEditStationState
        connectorAdapterOptions = initialState.connectorOptions
        connectorAdapter.notifyDataSetChanged()

        // The adapter is cleared before addAll so the list holds only the current network options.
        networkAdapter.clear()
        networkAdapter.addAll(initialState.networkOptions)
        networkAdapter.notifyDataSetChanged()

        binding.networkContainer.visibility = if (initialState.isNetworkVisible) View.VISIBLE else View.GONE

        // Selections are set only after both adapters hold their lists, because the positions
        // index into those lists.
        binding.connectorSpinner.setSelection(initialState.initialConnectorPosition)
        binding.networkSpinner.setSelection(initialState.initialNetworkPosition)

        observeState()

        return dialog
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts each time
            // it gets there. collectLatest drops the handling of an older state when a newer one
            // arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stationViewModel.viewState.collectLatest { state ->
                    state.events.handle { event ->
                        if (event is AddEditStationEvent.StationSaved) {
                            // When editing, the station at editPosition is replaced. Otherwise the
                            // new station is added.
                            if (event.isEditing) {
                                locationViewModel.updateStation(event.editPosition, event.stationVmo)
                            } else {
                                locationViewModel.addStation(event.stationVmo)
                            }
                            // The dialog closes only after the location view model has the
                            // station, and only when saving produced StationSaved.
                            dismiss()
                        }
                    }
                }
            }
        }
    }


    companion object {
        private const val KEY_IS_HOME_STATION = "IS_HOME_STATION"
        private const val KEY_EDIT_POSITION = "EDIT_POSITION"

        /**
         * No edit position is stored, so onCreate reads -1 and the dialog opens in add mode.
         */
        fun newInstance(isHomeStation: Boolean): AddEditStationDialogFragment {
            return AddEditStationDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_HOME_STATION, isHomeStation)
                }
            }
        }

        /**
         * Stores the position to edit. onCreate checks that it is within range before it looks up
         * the station.
         */
        fun newEditInstance(position: Int, isHomeStation: Boolean): AddEditStationDialogFragment {
            return AddEditStationDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_HOME_STATION, isHomeStation)
                    putInt(KEY_EDIT_POSITION, position)
                }
            }
        }
    }
}
