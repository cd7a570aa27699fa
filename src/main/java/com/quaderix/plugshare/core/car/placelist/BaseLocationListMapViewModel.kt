/*
 * Shared state for a car place-list screen: a loading flag that starts true, one-shot error and
 * toast string IDs, a read-only view over the mutable location list, and a requested count.
 */
package com.quaderix.plugshare.core.car.placelist

import androidx.lifecycle.MutableLiveData

import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.data.model.PSLocation

abstract class BaseLocationListMapViewModel {
    val dataLoading = MutableLiveData(true)
    val errorMessage = SingleLiveEvent<Int>()
    val toastMessage = SingleLiveEvent<Int>()

    protected val _psLocations: ArrayList<PSLocation> = arrayListOf()
    val psLocations: List<PSLocation>
        get() = _psLocations

    var count = 6

    abstract fun loadLocations()
}
