/*
 * Loads the user's bookmarks and, when a current location is known, sorts them nearest first. It
 * keeps the locations of the first count entries in the list held by the base view model. The
 * request result arrives through a repository callback. The loading flag is posted true before the
 * request and false on every outcome, so the screen observing it always redraws once the request
 * ends.
 */
package com.brarator.plugshare.common.auto.bookmarks

import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auto.placelist.BaseLocationListMapViewModel
import com.brarator.plugshare.common.util.UnitsHelper
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.Bookmark
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

import java.util.Collections

class BookmarksListViewModel(
    private val userId: Int,
    private val currentLocation: GeoJsonCoordinate?,
    private val repository: PlugShareDataSource
): BaseLocationListMapViewModel() {

    override fun loadLocations() {
        // Loading is set false here so the screen stops showing a spinner even though nothing is
        // requested.
        if (userId == 0) {
            dataLoading.postValue(false)
            toastMessage.postValue(R.string.general_error_network_request)
            return
        }

        // Once any locations are held, later calls such as the one on each onStart reuse them and
        // send no request.
        if (_psLocations.size > 0)
            return

        dataLoading.postValue(true)
        repository.getBookmarks(userId, object: ServiceCallback<List<Bookmark>> {
            override fun onFailure(errorMessage: String?) {
                dataLoading.postValue(false)
                toastMessage.postValue(R.string.general_error_network_request)
            }

            override fun onSuccess(response: List<Bookmark>?) {
                response?.let { bookmarks ->
                    val bookmarksList = ArrayList(bookmarks)

                    // Without a current location, no distances are set and the order from the
                    // repository is kept.
                    currentLocation?.let {
                        for (b in bookmarksList) {
                            b.distanceToUser = UnitsHelper.computeDistanceBetween(it.latitude, it.longitude, b.location.latitude, b.location.longitude)
                        }
                        Collections.sort(bookmarksList, Bookmark.BookmarkDistanceComparator())
                    }

                    _psLocations.clear()
                    // take keeps the nearest count entries, for example the first 6 of 12
                    // bookmarks when the limit is 6, and all of them when there are fewer.
                    _psLocations.addAll(bookmarksList.map { it.location }.take(count))
                }

                // This is posted even when the response is null, and the list then stays as it
                // was.
                dataLoading.postValue(false)
            }
        })
    }
}
