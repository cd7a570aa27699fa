/*
 * Loads the signed-in user's bookmarks for the car bookmarks screen into the shared location list
 * and reports progress and failures through the base class's LiveData. Without a user it only
 * posts an error toast. Once the list holds locations, later calls do nothing.
 */
package com.quaderix.plugshare.core.feature.autoui.bookmarks

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepository
import com.quaderix.plugshare.core.data.model.Bookmark
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.placelist.BaseLocationListMapViewModel

class BookmarksListViewModel(
    private val cognitoUserController: CognitoUserController,
    private val currentLocation: GeoJsonCoordinate?,
    private val bookmarkRepository: BookmarkRepository
) : BaseLocationListMapViewModel() {
    override suspend fun loadLocations() {
        val user = cognitoUserController.user
        // With no signed-in user nothing is requested, but loading is still set to false so the
        // screen leaves its loading state and shows the toast.
        if (user == null) {
            dataLoading.postValue(false)
            toastMessage.postValue(R.string.general_error_network_request)
            return
        }

        // On any subsequent calls of this method, do not reload locations. Stale data remains cached.
        if (_psLocations.isNotEmpty()) {
            return
        }

        dataLoading.postValue(true)

        try {
            // If the user's current location is known, add distance from their location to each location as well and sort.
            val bookmarks = bookmarkRepository.getBookmarks(
                user.id,
                null,
                count,
                currentLocation?.latitude,
                currentLocation?.longitude,
            ).toMutableList()

            // Distances are computed here from each bookmark's location. Sorting by the bookmark
            // comparator then orders the list by those distances, so the nearest bookmarks come
            // first.
            if (currentLocation != null) {
                bookmarks.forEach { bookmark ->
                    with(bookmark.location) {
                        bookmark.distanceToUser = UnitsHelper.computeDistanceBetween(
                            currentLocation.latitude, currentLocation.longitude,
                            latitude, longitude,
                        )
                    }
                }
                bookmarks.sortWith(Bookmark.BookmarkDistanceComparator())
            }

            _psLocations.clear()
            // take(count) caps the list at the host limit even if the repository returns more
            // bookmarks.
            _psLocations.addAll(
                bookmarks.map { it.location }.take(count)
            )

            dataLoading.postValue(false)
        } catch (_: Exception) {
            dataLoading.postValue(false)
            toastMessage.postValue(R.string.general_error_network_request)
        }
    }
}
