/*
 * Loads the signed-in user's trip overviews from the repository and exposes them as LiveData, and
 * reports any failure as a string resource id for a toast.
 */
package com.quaderix.plugshare.core.feature.autoui.trips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.data.trips.model.TripOverview
import com.quaderix.plugshare.core.data.trips.repository.TripsRepository

class TripListViewModel(
    private val cognitoUserController: CognitoUserController,
    private val tripsRepository: TripsRepository
) {
    private val _trips = MutableLiveData<List<TripOverview>>()
    val trips: LiveData<List<TripOverview>> get() = _trips

    private val _toastMessage = SingleLiveEvent<Int>()
    val toastMessage: LiveData<Int> get() = _toastMessage

    suspend fun loadTrips() {
        try {
            // With no current user, nothing is loaded and trips keeps its previous value, which
            // may still be unset.
            cognitoUserController.getUser()?.let { user ->
                val userTrips = tripsRepository.getTrips(user.id)
                // Assigning value directly rather than posting means this must resume on the main
                // thread.
                _trips.value = userTrips
            }
        } catch (e: Exception) {
            // An exception from either the user lookup or the repository lands here, and the trip
            // list is left unchanged.
            _toastMessage.value = R.string.general_error_network_request
        }
    }

}
