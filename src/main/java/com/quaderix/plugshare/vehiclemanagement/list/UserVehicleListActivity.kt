/*
 * Shows the user's vehicles in a list that switches between a browsing mode and a manage mode,
 * with toolbar back navigation and a button to add a vehicle. onCreate wires the buttons and
 * adapter, then observes the view model's LiveData. Every visual change comes from those
 * observers; the click handlers only log analytics events and forward actions to the view model.
 */
package com.quaderix.plugshare.vehiclemanagement.list

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.brarator.plugshare.common.BaseApplication
import com.quaderix.plugshare.vehiclemanagement.R
import com.quaderix.plugshare.vehiclemanagement.addvehicle.VehiclePickerActivity
import com.quaderix.plugshare.vehiclemanagement.databinding.ActivityUserVehicleListBinding

class UserVehicleListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUserVehicleListBinding

    private lateinit var listAdapter: UserVehicleListAdapter

    /**
     * The factory comes from the view model's companion, and viewModels keeps one instance across
     * configuration changes, so manage mode survives rotation.
     */
    private val viewModel: UserVehicleListViewModel by viewModels { UserVehicleListViewModel.factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserVehicleListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initList()

        // The click only flips the mode; button visibility is then set by the managingVehicles
        // observer.
        binding.buttonManageVehicles.setOnClickListener {
            BaseApplication.firebaseAnalytics.logEvent("vehicle_manage", null)
            viewModel.enterManageMode()
        }
        binding.buttonAddVehicle.setOnClickListener {
            BaseApplication.firebaseAnalytics.logEvent("vehicle_start_list", null)
            startActivity(Intent(this@UserVehicleListActivity, VehiclePickerActivity::class.java))
        }
        binding.buttonDoneManaging.setOnClickListener {
            viewModel.exitManageMode()
        }

        initViewModelObservers()
    }

    private fun initList() {
        // Rows report their index and the view model decides what it means; the redraw arrives
        // through vehicleSelectionChangedPositions or vehicleRemovedAtPosition.
        listAdapter = UserVehicleListAdapter(onItemClicked = { index ->
            viewModel.userVehicleSelected(index)
        })
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun initToolbar() {
        binding.toolbar.title = getString(R.string.title_vehicles)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModelObservers() {
        // Only a true value shows a toast; false is ignored.
        viewModel.dataLoadingError.observe(this) { error ->
            if (error) {
                Toast.makeText(
                    this@UserVehicleListActivity,
                    R.string.general_error_network_request,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // An empty list only hides the manage button; it is not submitted, so the adapter and add
        // button keep their previous state.
        viewModel.userVehiclesList.observe(this) { vehicles ->

            if (vehicles.isNotEmpty()) {
                listAdapter.submitList(vehicles)
                updateAddVehicleButtonVisibility(vehicles.size)
                binding.buttonManageVehicles.visibility = View.VISIBLE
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
                // On leaving manage mode, the manage button follows the current list value, with
                // null treated like empty, while the add button uses the adapter's row count.
                val userVehiclesList = viewModel.userVehiclesList.value
                if (userVehiclesList != null && userVehiclesList.isNotEmpty()) {
                    binding.buttonManageVehicles.visibility = View.VISIBLE
                } else {
                    binding.buttonManageVehicles.visibility = View.GONE
                }
                binding.buttonDoneManaging.visibility = View.GONE
                updateAddVehicleButtonVisibility(listAdapter.itemCount)
            }
            // Runs in both branches, so every row is rebound after any mode change.
            listAdapter.notifyDataSetChanged()
        }
        // The pair holds two row positions and only those are rebound, e.g. (0, 2) refreshes rows
        // 0 and 2.
        viewModel.vehicleSelectionChangedPositions.observe(this) { itemsNeedingUpdateAtPositions ->
            listAdapter.notifyItemChanged(itemsNeedingUpdateAtPositions.first)
            listAdapter.notifyItemChanged(itemsNeedingUpdateAtPositions.second)
        }
        viewModel.vehicleRemovedAtPosition.observe(this) { removedIndex ->
            listAdapter.notifyItemRemoved(removedIndex)
        }
        viewModel.allVehiclesRemoved.observe(this) { allRemoved ->
            if (allRemoved) {
                // finish only marks this activity to close, so the picker is still started next
                // and replaces this screen.
                finish()
                startVehiclePickerActivity()
            }
        }
    }

    private fun startVehiclePickerActivity() {
        val vehiclePickerIntent = Intent(this, VehiclePickerActivity::class.java)
        startActivity(vehiclePickerIntent)
    }

    /**
     * A count below 4 shows the add button, and 4 or more makes it INVISIBLE so it keeps its
     * layout space, e.g. 3 shows it and 4 hides it.
     */
    private fun updateAddVehicleButtonVisibility(numVehicles: Int) {
        if (numVehicles < 4) {
            binding.buttonAddVehicle.visibility = View.VISIBLE
        } else {
            binding.buttonAddVehicle.visibility = View.INVISIBLE
        }
    }

    /**
     * Loading in onStart refreshes the list each time the screen becomes visible again, such as
     * after returning from the picker.
     */
    override fun onStart() {
        super.onStart()
        viewModel.loadVehicles()
    }
}
