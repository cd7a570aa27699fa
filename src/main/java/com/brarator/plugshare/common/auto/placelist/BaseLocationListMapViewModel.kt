/*
 * Holds the state a place-list screen observes: a loading flag that starts true so the first
 * template shows loading, error and toast events, the fetched list, and a result count of 6 until
 * the screen sets the host's limit.
 */
package com.brarator.plugshare.common.auto.placelist

import androidx.lifecycle.MutableLiveData
import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.data.model.PSLocation

abstract class BaseLocationListMapViewModel {
    val dataLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)
    val errorMessage: SingleLiveEvent<Int> = SingleLiveEvent<Int>()
    val toastMessage: SingleLiveEvent<Int> = SingleLiveEvent<Int>()

    protected val _psLocations: ArrayList<PSLocation> = ArrayList<PSLocation>()
    /**
     * Returns the backing list itself as a read-only List, so it reflects later refills of
     * _psLocations.
     */
    val psLocations: List<PSLocation>
        get() = _psLocations

    var count: Int = 6

    abstract fun loadLocations()

}
