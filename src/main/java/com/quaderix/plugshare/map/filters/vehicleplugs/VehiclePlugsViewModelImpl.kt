/*
 * Backs the vehicle plug filter screen. load picks the signed-in user's last vehicle and shows its
 * name, or a label to add a vehicle. It then builds the outlet filter lists, taking each checked
 * state from a SharedPreferences boolean. Toggling a plug writes only that boolean. syncOutlets
 * later reads the booleans back and sends the enabled outlets to the repository for the vehicle
 * that load cached. Because currentUserVehicle is set only in load, syncOutlets does nothing until
 * load has found a vehicle.
 */
package com.quaderix.plugshare.map.filters.vehicleplugs

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.common.resource.StringProvider
import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.common.util.VehiclesHelper
import com.brarator.plugshare.data.PlugShareRepository
import com.brarator.plugshare.data.model.Outlet
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.UserVehicle
import com.quaderix.plugshare.core.config.AppConfig
import com.quaderix.plugshare.map.R

import java.util.Locale

class VehiclePlugsViewModelImpl constructor(
  private val userController: CognitoUserController,
  private val appConfig: AppConfig,
  private val sharedPreferences: SharedPreferences,
  private val stringProvider: StringProvider,
  private val repository: PlugShareRepository,
) : ViewModel(),
  VehiclePlugsViewModel {
  /**
   * Set only by onVehicleNameClicked; the screen observes it to navigate.
   */
  override val navigation = SingleLiveEvent<VehiclePlugsNavigation?>()
  override val vehicleName = MutableLiveData<String?>()
  override val compatibleOutlets = MutableLiveData<List<OutletFilter>?>()
  override val incompatibleOutlets = MutableLiveData<List<OutletFilter>?>()
  override val isMoreVisible = MutableLiveData<Boolean>()

  /**
   * Null when no user is signed in or no vehicle was found; this hides the extra options and makes
   * syncOutlets a no-op.
   */
  private var currentUserVehicle: UserVehicle? = null

  companion object {
    val FACTORY: ViewModelProvider.Factory =
      object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
          modelClass: Class<T>,
          extras: CreationExtras,
        ): T {
          // checkNotNull throws IllegalStateException if the extras carry no application, and the
          // cast fails unless it is a BaseApplication.
          val application =
            checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as BaseApplication
          return VehiclePlugsViewModelImpl(
            application.cognitoUserController,
            application.appConfig,
            application.preferences,
            application.stringProvider,
            application.plugShareRepository,
          ) as T
        }
      }
  }

  /**
   * Used when there is no vehicle: every filterable outlet goes into the compatible list, and
   * incompatibleOutlets keeps whatever value it had.
   */
  private fun addAllFilterableOutlets() {
    val outletFilters =
      this.appConfig.filterableOutlets.map { outlet ->
        val prefKey =
          String.format(
            Locale.US,
            "pref_key_connector_%1\$d_power_%2\$d",
            outlet.connector,
            outlet.power,
          )
        OutletFilter(outlet, this.sharedPreferences.getBoolean(prefKey, false))
      }

    this.compatibleOutlets.value = outletFilters.sortedBy { it.outlet.shortName }
  }

  private fun filterOutletsFromUserVehicle(userVehicle: UserVehicle) {
    val compatibleOutlets = mutableListOf<OutletFilter>()
    val incompatibleOutlets = mutableListOf<OutletFilter>()
    // Each filterable outlet lands in exactly one of the two lists, decided by Outlet equality in
    // contains.
    appConfig.filterableOutlets.forEach { outlet ->
      val prefKey =
        String.format(
          Locale.US,
          "pref_key_connector_%1\$d_power_%2\$d",
          outlet.connector,
          outlet.power,
        )

      val outletFilter = OutletFilter(outlet, sharedPreferences.getBoolean(prefKey, false))
      // Split outlets by the vehicle's own compatible outlet list
      if (userVehicle.compatibleOutlets.contains(outlet)) {
        compatibleOutlets.add(outletFilter)
      } else {
        incompatibleOutlets.add(outletFilter)
      }
    }
    // Both lists are sorted by short name, so the config order is not kept.
    this.compatibleOutlets.value = compatibleOutlets.sortedBy { it.outlet.shortName }
    this.incompatibleOutlets.value = incompatibleOutlets.sortedBy { it.outlet.shortName }
  }

  /**
   * The key read by onPlugCheckedChange and syncOutlets; a missing key reads as false everywhere.
   */
  private fun preferenceKeyForOutlet(outlet: Outlet): String =
    String.format(
      Locale.US,
      "pref_key_connector_%1\$d_power_%2\$d",
      outlet.connector,
      outlet.power,
    )

  override fun load() {
    if (this.userController.user != null) {
      this.currentUserVehicle = VehiclesHelper.getLastVehicle(this.userController.user, this.sharedPreferences)
      // When the helper returns no vehicle, the label falls back to the same add-vehicle text as
      // the signed-out case.
      this.vehicleName.value =
        this.currentUserVehicle?.displayName ?: this.stringProvider.getString(R.string.add_vehicle)
    } else {
      this.currentUserVehicle = null
      this.vehicleName.setValue(this.stringProvider.getString(R.string.add_vehicle))
    }

    // The more section is shown only when the incompatible list was actually computed for a
    // vehicle.
    this.currentUserVehicle?.let {
      this.filterOutletsFromUserVehicle(it)
      this.isMoreVisible.value = true
    } ?: run {
      this.addAllFilterableOutlets()
      this.isMoreVisible.value = false
    }
  }

  override fun onPlugCheckedChange(
    isChecked: Boolean,
    outlet: Outlet,
  ) {
    // Updates only the stored flag. The LiveData lists are not rebuilt, and the server sees the
    // change only after syncOutlets.
    with(this.sharedPreferences.edit()) {
      putBoolean(this@VehiclePlugsViewModelImpl.preferenceKeyForOutlet(outlet), isChecked)
      apply()
    }
  }

  /**
   * No user goes to sign-in, a user with no vehicles goes to add-vehicle, and any other user goes
   * to the vehicle list.
   */
  override fun onVehicleNameClicked() {
    this.userController.user?.let { user ->
      if (user.vehicles.isEmpty()) {
        this.navigation.value = VehiclePlugsNavigation.ToAddVehicle
      } else {
        this.navigation.value = VehiclePlugsNavigation.ToVehicleList
      }
    } ?: run {
      this.navigation.value = VehiclePlugsNavigation.ToSignInSignUp
    }
  }

  override fun syncOutlets() {
    val user = this.userController.user
    val userVehicle = this.currentUserVehicle
    if (user != null && userVehicle != null) {
      val filtersToUpdate = mutableListOf<Outlet>()
      // Scans allOutlets rather than only the filterable ones, collecting every outlet whose
      // stored flag is true.
      this.appConfig.allOutlets.forEach { outlet ->
        val isOn =
          this.sharedPreferences.getBoolean(
            this.preferenceKeyForOutlet(outlet),
            false,
          )
        if (isOn) filtersToUpdate.add(outlet)
      }
      this.repository.updateUserVehicleEnabledOutlets(user.id, userVehicle.id, filtersToUpdate, object : ServiceCallback<UserVehicle> {
        override fun onFailure(errorMessage: String?) {}

        // The server's enabled filters are copied onto the cached vehicle; a null response or a
        // failure leaves it unchanged.
        override fun onSuccess(response: UserVehicle?) {
          response?.let {
            userVehicle.enabledOutletFilters = it.enabledOutletFilters
          }
        }
      })
    }
  }
}
