/*
 * The contract the vehicle plugs filter screen binds to: LiveData for the vehicle label, the two
 * outlet lists and the visibility of more options, plus the user actions the screen reports.
 */
package com.quaderix.plugshare.map.filters.vehicleplugs

import androidx.lifecycle.LiveData

import com.brarator.plugshare.data.model.Outlet

interface VehiclePlugsViewModel {
  val navigation: LiveData<VehiclePlugsNavigation?>
  val vehicleName: LiveData<String?>
  val compatibleOutlets: LiveData<List<OutletFilter>?>
  val incompatibleOutlets: LiveData<List<OutletFilter>?>
  val isMoreVisible: LiveData<Boolean>

  fun load()
  fun onPlugCheckedChange(
    isChecked: Boolean,
    outlet: Outlet,
  )
  fun onVehicleNameClicked()
  fun syncOutlets()
}
