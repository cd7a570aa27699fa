/*
 * A dialog for adding a charging station to the location being edited, or changing one of its
 * stations, by picking a connector option and optionally a network. onCreate reads the fragment
 * arguments and builds both option lists. In edit mode it also looks up the existing station in
 * the activity-scoped view model so that onCreateDialog can preselect its connector and network.
 * The positive button calls saveStation, which turns the two spinner selections into a StationForm
 * and hands it to the view model's addStation or updateStation. The companion factories write the
 * arguments that decide between add and edit mode.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.data.addlocation.model.OutletForm
import com.quaderix.plugshare.core.data.addlocation.model.StationForm
import com.quaderix.plugshare.core.data.addlocation.model.StationNetworkForm
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.OutletConfiguration
import com.quaderix.plugshare.core.data.model.appconfig.ChoosableNetwork
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.DialogAddEditStationBinding
import com.quaderix.plugshare.mobile.feature.addlocation.databinding.SpinnerItemConnectorBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AddEditStationDialogFragment : DialogFragment() {

    private var isHomeLocation = false
    private var isEditingStation = false
    /**
     * A value of -1 means add mode; any index of 0 or more selects edit mode in onCreate.
     */
    private var editPosition: Int = -1
    private var initialOutlets: List<Outlet>? = null
    private var initialNetwork: ChoosableNetwork? = null
    /**
     * Holds single Outlet entries and OutletConfiguration entries in one list; the spinner
     * adapter, getConnectorPosition and saveStation all branch on the runtime type of each entry.
     */
    private lateinit var connectorAdapterOptions: List<Any/*Outlet | OutletConfiguration*/>
    private lateinit var networkOptions: List<ChoosableNetwork>
    private val appConfig: AppConfig by inject()
    private val outletsHelper: OutletsHelper by inject()

    private val viewModel: AddEditLocationViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, the defaults give a public station in add mode.
        arguments?.let { bundle ->
            isHomeLocation = bundle.getBoolean(KEY_IS_HOME_STATION)
            editPosition = bundle.getInt(KEY_EDIT_POSITION, -1)
            isEditingStation = editPosition >= 0
        }

        // Single outlets come before configurations, so when both could match a station,
        // getConnectorPosition picks the single outlet because it scans from the front.
        connectorAdapterOptions = mutableListOf<Any>().apply {
            if (isHomeLocation) {
                addAll(appConfig.homeOutletOptions)
            } else {
                addAll(appConfig.publicOutletOptions)
                addAll(appConfig.publicOutletConfigurations)
            }
        }

        // In edit mode only editable networks and the "None" entry are offered, and nothing when no
        // network is editable. A station on any other network gets no initial network selection.
        networkOptions = createNetworkOptions().let { options ->
            if (!isEditingStation) options
            else options.filter { it.editable || it.id == 0 }.takeIf { o -> o.any { it.editable } }.orEmpty()
        }

        // If the stored index is out of range, nothing is preselected, and saveStation later finds
        // no existing station to copy its id from.
        if (isEditingStation) {
            val stations = viewModel.viewState.value.mainState.location.stations
            if (editPosition in 0 until stations.size) {
                val station = stations[editPosition]
                initialOutlets = station.outlets.map { it.toLegacy() }
                val stationNetworkId = station.networkId
                // Stays null when the station has no network or its network was filtered out of
                // networkOptions.
                initialNetwork = networkOptions.find { stationNetworkId != null && it.id == stationNetworkId }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = DialogAddEditStationBinding.inflate(layoutInflater)

        // A hidden spinner still keeps a selection, and saveStation reads it whenever
        // networkOptions is non-empty. For home locations this is position 0, the "None" entry,
        // unless a network was preselected.
        if (isHomeLocation || networkOptions.isEmpty()) {
            view.networkContainer.visibility = View.GONE
        }

        view.connectorSpinner.adapter = ConnectorSpinnerAdapter()
        initialOutlets?.let {
            // getConnectorPosition falls back to 0, so an unmatched station shows the first
            // connector option.
            getConnectorPosition(it).takeIf { pos -> pos >= 0 }?.let(view.connectorSpinner::setSelection)
        }

        // ArrayAdapter shows each network through its toString.
        view.networkSpinner.adapter = ArrayAdapter<ChoosableNetwork>(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            networkOptions
        )
        initialNetwork?.let {
            getNetworkPosition(it).takeIf { pos -> pos >= 0 }?.let(view.networkSpinner::setSelection)
        }

        // The positive listener captures this binding, so saveStation reads the spinners as they
        // stand when the button is pressed. The negative button only dismisses the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setView(view.root)
            .setPositiveButton(
                if (isEditingStation) com.quaderix.plugshare.core.app.R.string.general_done else R.string.add
            ) { _, _ -> saveStation(view) }
            .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null)
            .create()
    }

    /**
     * Keeps the networks that are editable or can be suggested. Id 0 marks the added "None" entry,
     * which saveStation turns into "no network".
     */
    private fun createNetworkOptions() = appConfig.choosableNetworks
        .filter { it.editable || it.canSuggest }
        .toMutableList()
        .also {
            // "None" is only added when at least one network qualifies, so an empty config gives
            // an empty list and a hidden network row.
            if (it.isNotEmpty()) {
                it.add(0, ChoosableNetwork(0, getString(R.string.none_network_name), false, true))
            }
        }

    /**
     * Returns the first option that fits the station's outlets, or 0 when none fits. A
     * configuration fits through isOutletConfigurationForOutlets. A single Outlet fits only a
     * station with exactly one equal outlet.
     */
    private fun getConnectorPosition(outlets: List<Outlet>): Int {
        val count = connectorAdapterOptions.size
        for (index in 0 until count) {
            val item = connectorAdapterOptions[index]
            val matches = when {
                item is OutletConfiguration -> isOutletConfigurationForOutlets(item, outlets)
                else -> item is Outlet && outlets.size == 1 && item == outlets[0]
            }
            if (matches) return index
        }
        return 0
    }

    /**
     * Matches by id rather than by object equality, and returns 0 (the first entry) for null or an
     * unknown id.
     */
    private fun getNetworkPosition(network: ChoosableNetwork?): Int {
        if (network == null) return 0
        var count = 0
        for (n in networkOptions) {
            if (n.id == network.id) return count.coerceAtLeast(0)
            count++
        }
        return 0
    }

    /**
     * Removes one equal element per station outlet from a copy of the configuration's outlets. It
     * succeeds when nothing is left, so duplicates count, but extra station outlets do not stop a
     * match. For example, config [A, A, B] with station [A, B] leaves [A] and fails, while station
     * [A, A, B, C] leaves nothing and matches.
     */
    private fun isOutletConfigurationForOutlets(
        outletConfiguration: OutletConfiguration,
        outletList: List<Outlet>,
    ): Boolean {
        val remaining = ArrayList<Outlet>()
        remaining.addAll(outletConfiguration.outlets)
        for (outlet in outletList) {
            remaining.remove(outlet)
        }
        return remaining.isEmpty()
    }

    /**
     * Assumes every spinner item is either an OutletConfiguration or an Outlet; a configuration
     * contributes all of its outlets to the station.
     */
    private fun saveStation(view: DialogAddEditStationBinding) {
        val connector = view.connectorSpinner.selectedItem
        val outlets = when (connector) {
            is OutletConfiguration -> connector.outlets
            else -> listOf(connector as Outlet)
        }
        val network: ChoosableNetwork? = if (networkOptions.isEmpty()) null
            else view.networkSpinner.selectedItemPosition.let(networkOptions::get)
        // Both networkId and networkForm are null when there are no options or "None" (id 0) is
        // selected.
        val networkId = network?.id.takeIf { network != null && network.id != 0 }
        val networkForm = if (network != null && network.id != 0) {
            StationNetworkForm(
                id = network.id,
                name = network.name,
                editable = network.editable,
                canSuggest = network.canSuggest,
            )
        } else {
            null
        }

        // getOrNull tolerates an edit index that no longer exists, in which case the form is built
        // as if it were new.
        val existingStation = if (isEditingStation) {
            val stations = viewModel.viewState.value.mainState.location.stations
            stations.getOrNull(editPosition)
        } else {
            null
        }

        // Edits keep the existing station's id, networkExtId and pending flag. New stations have
        // no id and start as pending.
        val station = StationForm(
            id = existingStation?.id,
            outlets = outlets.map { OutletForm.fromLegacy(it) },
            networkId = networkId,
            network = networkForm,
            networkExtId = existingStation?.networkExtId,
            isPendingStation = existingStation?.isPendingStation ?: true,
        )

        if (isEditingStation) {
            viewModel.updateStation(editPosition, station)
        } else {
            viewModel.addStation(station)
        }
    }

    /**
     * BaseAdapter's getDropDownView falls back to getView, so the closed spinner and its dropdown
     * rows use the same layout.
     */
    private inner class ConnectorSpinnerAdapter : BaseAdapter() {

        override fun getCount() = connectorAdapterOptions.size

        override fun getItem(position: Int): Any = connectorAdapterOptions[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound instead of inflated, which is why every visibility and
            // image is set on both branches below.
            val view = if (convertView == null) {
                SpinnerItemConnectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            } else {
                SpinnerItemConnectorBinding.bind(convertView)
            }

            val outletOrConfig = getItem(position)
            if (outletOrConfig is OutletConfiguration) {
                view.outletConfigConnectorsContainer.visibility = View.VISIBLE
                view.connectorImage.visibility = View.GONE

                // Clears all four slots first, so that a recycled row does not keep icons from an
                // earlier configuration with more outlets.
                view.connectorImage1.setImageDrawable(null)
                view.connectorImage2.setImageDrawable(null)
                view.connectorImage3.setImageDrawable(null)
                view.connectorImage4.setImageDrawable(null)

                // At most four connectors are shown for a configuration
                val outlets = outletOrConfig.outlets
                for (index in 0 until outlets.size.coerceAtMost(4)) {
                    val outlet = outlets[index]
                    val connectorResId = outletsHelper.getOutletDrawableRes(
                        outlet.connector,
                        outlet.power,
                    )
                    // Outlets fill the slots in the order 1, 4, 3, 2, not in image-number order.
                    when (index) {
                        0 -> view.connectorImage1.setImageResource(connectorResId)
                        1 -> view.connectorImage4.setImageResource(connectorResId)
                        2 -> view.connectorImage3.setImageResource(connectorResId)
                        3 -> view.connectorImage2.setImageResource(connectorResId)
                    }
                }

                view.connectorName.text = outletOrConfig.name
            } else {
                val outlet = outletOrConfig as Outlet
                view.outletConfigConnectorsContainer.visibility = View.GONE
                view.connectorImage.visibility = View.VISIBLE

                val connectorResId = outletsHelper.getOutletDrawableRes(
                    outlet.connector,
                    outlet.power,
                )
                view.connectorImage.setImageResource(connectorResId)
                view.connectorName.text = appConfig.getOutletShortName(
                    outlet.connector,
                    outlet.power,
                )
            }

            return view.root
        }
    }

    companion object {

        private const val KEY_IS_HOME_STATION = "IS_HOME_STATION"
        private const val KEY_EDIT_POSITION = "EDIT_POSITION"

        /**
         * Leaves out the edit position, so onCreate reads -1 and opens in add mode.
         */
        fun newInstance(isHomeStation: Boolean): AddEditStationDialogFragment {
            val args = Bundle()
            args.putBoolean(KEY_IS_HOME_STATION, isHomeStation)
            return AddEditStationDialogFragment().also { it.arguments = args }
        }

        /**
         * Any position of 0 or more opens in edit mode, while a negative position behaves like
         * newInstance.
         */
        fun newEditInstance(position: Int, isHomeStation: Boolean): AddEditStationDialogFragment {
            val args = Bundle()
            args.putBoolean(KEY_IS_HOME_STATION, isHomeStation)
            args.putInt(KEY_EDIT_POSITION, position)
            return AddEditStationDialogFragment().also { it.arguments = args }
        }
    }
}
