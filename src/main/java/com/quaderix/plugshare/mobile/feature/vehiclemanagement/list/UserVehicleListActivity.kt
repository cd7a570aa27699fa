/*
 * Shows the current user's vehicles and turns the ViewModel's LiveData into button visibility and
 * row updates. Row taps go through the adapter to UserVehicleListViewModel.userVehicleSelected,
 * which selects or removes depending on manage mode. Whole lists arrive through submitList, while
 * selection and removal arrive as positions passed to notifyItemChanged and notifyItemRemoved.
 * Observers are set up in onCreate, before onStart loads the vehicles.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration

import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.AddVehicleButtonFromListClickedEvent
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.ManageVehiclesButtonClickedEvent
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.ActivityUserVehicleListBinding
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.model.UserVehicleListItem

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's vehicles: tapping a row makes it the active vehicle; in manage mode tapping a row
 * removes it.
 */
class UserVehicleListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserVehicleListBinding

    private lateinit var listAdapter: UserVehicleListAdapter

    private val viewModel: UserVehicleListViewModel by viewModel()

    private val vehicleManagementFeatureNavigation: VehicleManagementFeatureNavigation by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserVehicleListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.title = getString(R.string.title_vehicles)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The adapter only forwards the tapped item; the ViewModel decides from its manage-mode
        // state whether a tap selects or removes.
        listAdapter = UserVehicleListAdapter { item -> viewModel.userVehicleSelected(item) }
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        binding.buttonManageVehicles.setOnClickListener {
            Monitoring.track(ManageVehiclesButtonClickedEvent())
            viewModel.enterManageMode()
        }
        binding.buttonAddVehicle.setOnClickListener {
            Monitoring.track(AddVehicleButtonFromListClickedEvent())
            // The picker opens on top of this screen; the list shown on return comes from the
            // reload in onStart.
            startActivity(vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(this))
        }
        binding.buttonDoneManaging.setOnClickListener { viewModel.exitManageMode() }

        // managingVehicles already holds false, so its branch runs when observed: the manage
        // button is hidden and the add button shown while no list has been posted.
        observeViewModel()
    }

    /**
     * Lint's warning covers the notifyDataSetChanged below, which is needed because a mode switch
     * changes no field the diff callback compares.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.dataLoadingError.observe(this) { error ->
            if (error) Toast.makeText(this, R.string.general_error_network_request, Toast.LENGTH_SHORT).show()
        }
        // An empty list is not submitted, so the adapter keeps its previous rows and only the
        // manage button is hidden; in manage mode the button bar stays as the managing observer
        // set it.
        viewModel.userVehiclesList.observe(this) { vehicles ->
            if (vehicles.isNotEmpty()) {
                listAdapter.submitList(vehicles)
                if (viewModel.managingVehicles.value != true) {
                    updateAddVehicleButtonVisibility(vehicles.size)
                    binding.buttonManageVehicles.visibility = View.VISIBLE
                }
            } else {
                binding.buttonManageVehicles.visibility = View.GONE
            }
        }
        viewModel.managingVehicles.observe(this) { managing ->
            if (managing) {
                binding.buttonManageVehicles.visibility = View.GONE
                binding.buttonAddVehicle.visibility = View.GONE
                binding.buttonDoneManaging.visibility = View.VISIBLE
            } else {
                binding.buttonManageVehicles.visibility =
                    if (viewModel.userVehiclesList.value.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.buttonDoneManaging.visibility = View.GONE
                // Uses the adapter's count: with 3 rows the add button shows, with 4 it stays
                // hidden.
                updateAddVehicleButtonVisibility(listAdapter.itemCount)
            }
            // Every row redraws for the new mode (remove icons on or off).
            listAdapter.notifyDataSetChanged()
        }
        // The pair is (previous, new) position; tapping the already selected vehicle redraws the
        // same row twice.
        viewModel.vehicleSelectionChangedPositions.observe(this) { positions ->
            listAdapter.notifyItemChanged(positions.first)
            listAdapter.notifyItemChanged(positions.second)
        }
        viewModel.vehicleRemovedAtPosition.observe(this) { position ->
            listAdapter.notifyItemRemoved(position)
        }
        viewModel.allVehiclesRemoved.observe(this) { allRemoved ->
            if (allRemoved) {
                // With no vehicle left the picker replaces this screen.
                finish()
                // finish() only marks the activity to close, so this launch still runs with it as
                // the context.
                startActivity(vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(this))
            }
        }
    }

    private fun updateAddVehicleButtonVisibility(numVehicles: Int) {
        // Up to four vehicles; INVISIBLE keeps the button's space.
        binding.buttonAddVehicle.visibility = if (numVehicles < 4) View.VISIBLE else View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on each start, so vehicles added in the picker show on return.
        viewModel.loadVehicles()
    }
}

/**
 * Rows match by vehicle id and count as unchanged when make, model and selection agree; removeable
 * is not compared, so entering or leaving manage mode needs the full refresh done in the activity.
 */
internal val userVehicleDiffCallback = object : DiffUtil.ItemCallback<UserVehicleListItem>() {
    override fun areContentsTheSame(oldItem: UserVehicleListItem, newItem: UserVehicleListItem) =
        oldItem.userVehicle.make == newItem.userVehicle.make && oldItem.userVehicle.model == newItem.userVehicle.model && oldItem.selected == newItem.selected

    override fun areItemsTheSame(oldItem: UserVehicleListItem, newItem: UserVehicleListItem) =
        oldItem.userVehicle.id == newItem.userVehicle.id
}
