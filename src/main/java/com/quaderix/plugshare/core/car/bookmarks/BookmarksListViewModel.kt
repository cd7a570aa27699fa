/*
 * Fetches the user's bookmarks once and keeps at most count of their locations in _psLocations,
 * nearest first when a current location is known. Progress and problems are reported through
 * dataLoading and toastMessage, so observers should read the list only after dataLoading goes
 * false.
 */
package com.quaderix.plugshare.core.car.bookmarks

import com.brarator.plugshare.common.util.UnitsHelper
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.Bookmark
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.placelist.BaseLocationListMapViewModel
import java.util.Collections

class BookmarksListViewModel(
    private val userId: Int,
    private val currentLocation: GeoJsonCoordinate?,
    private val repository: PlugShareDataSource
) : BaseLocationListMapViewModel() {

    override fun loadLocations() {
        // No signed-in user
        if (userId == 0) {
            dataLoading.postValue(false)
            toastMessage.postValue(R.string.general_error_network_request)
            return
        }

        // A filled list ends the call, so repeated onStart calls reuse the first result. An empty
        // result leaves the list empty, so the next call fetches again.
        if (_psLocations.size > 0) {
            return
        }

        dataLoading.postValue(true)
        repository.getBookmarks(userId, object : ServiceCallback<List<Bookmark>> {
            override fun onSuccess(response: List<Bookmark>?) {
                response?.let {
                    // Sorting a copy leaves the caller's list in its order, though distanceToUser
                    // is still written onto the shared Bookmark objects.
                    val responseCopy = ArrayList<Bookmark>(it)

                    //sort locations by distance away
                    currentLocation?.let { current ->
                        responseCopy.forEach { bookmark ->
                            val location = bookmark.location
                            bookmark.distanceToUser = UnitsHelper.computeDistanceBetween(
                                current.latitude,
                                current.longitude,
                                location.latitude,
                                location.longitude
                            )
                        }
                        // Without a current location the server's order is kept. Either way
                        // take(count) below keeps the leading entries, so 30 bookmarks with count
                        // 6 keep the 6 nearest.
                        Collections.sort(responseCopy, Bookmark.BookmarkDistanceComparator())
                    }

                    // A null response skips the replacement and leaves the old list, but loading
                    // is still cleared below.
                    _psLocations.clear()
                    _psLocations.addAll(responseCopy.map { it.location }.take(count))
                }

                dataLoading.postValue(false)
            }

            override fun onFailure(errorMessage: String?) {
                dataLoading.postValue(false)
                toastMessage.postValue(R.string.general_error_network_request)
            }

        })
    }
}
