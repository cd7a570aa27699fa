package com.quaderix.plugshare.core.data.locationdetail

import android.location.Location
import com.quaderix.plugshare.core.data.api.LocationDetailService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.api.executeApiCallNoContent
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse

/**
 * Data repository class responsible for obtaining [PSLocation] data from the Location Detail web
 * service.
 */
class LocationDetailRepository(private val locationDetailService: LocationDetailService) {
  // Location IDs whose accuracy has been reported through this repository instance
  private val reportedAccuracyLocationIds = mutableSetOf<Int>()

  suspend fun checkOut(reviewId: Int) {
    executeApiCallNoContent { locationDetailService.checkOut(reviewId) }
  }

  /** Check-out with the result on the main thread, for callers outside coroutines. */
  fun checkOut(reviewId: Int, callback: ServiceCallback<Unit>) {
    executeApiCall(callback) { locationDetailService.checkOut(reviewId) }
  }

  /**
   * Obtain the location identified by [locationID] from the Location Detail service.
   * [currentLocation] is the user's current location, and is included in the request if it is
   * available. [callback] is invoked to return the location or any error that occurred while
   * fetching the location.
   */
  fun getLocation(
    locationID: Int,
    currentLocation: Location?,
    minimal: Boolean,
    bypassCache: Boolean,
    callback: ServiceCallback<PSLocation>,
  ) {
    executeApiCall(callback) {
      // Flags go to the service as 1 or 0; with no current location, latitude and longitude are
      // sent as null.
      locationDetailService.getLocation(
        locationID,
        currentLocation?.latitude,
        currentLocation?.longitude,
        if (minimal) 1 else 0,
        if (bypassCache) 1 else 0,
      )
    }
  }

  /**
   * Same request as the callback variant, but suspends and returns the location itself.
   */
  suspend fun getLocation(
    locationID: Int,
    currentLocation: Location?,
    minimal: Boolean,
    bypassCache: Boolean,
  ): PSLocation {
    return executeApiCall {
      locationDetailService.getLocation(
        locationID,
        currentLocation?.latitude,
        currentLocation?.longitude,
        if (minimal) 1 else 0,
        if (bypassCache) 1 else 0,
      )
    }
  }

  /**
   * Get the user's reviews for the location identified by [locationID], limited by [count].
   */
  suspend fun getUsersReviews(locationID: Int, count: Int): UserReviewsResponse {
    return executeApiCall {
      locationDetailService.getUsersReviews(locationID, count)
    }
  }

  /**
   * Returns `true` if a location accuracy report has already been sent for the location identified
   * by [locationId] through this repository, or `false` otherwise.
   */
  fun hasLocationAccuracyBeenReported(locationId: Int): Boolean {
    // Reflects only reports made through this instance; the set is held in memory and starts
    // empty.
    return reportedAccuracyLocationIds.contains(locationId)
  }

  /**
   * Report whether the coordinates for the location identified by [locationID] are accurate. If
   * isAccurate is `false`, then the location has incorrect coordinates, and the actual coordinates
   * are specified by [reportedLatitude] and [reportedLongitude].
   */
  suspend fun reportLocationAccuracy(
    locationID: Int,
    isAccurate: Boolean,
    reportedLatitude: Double? = null,
    reportedLongitude: Double? = null,
  ) {
    val coordinateReport = CoordinateReport(isAccurate, reportedLatitude, reportedLongitude)
    // Called directly rather than through executeApiCall, so failures reach the caller as the
    // service raises them.
    locationDetailService.reportLocationAccuracy(locationID, coordinateReport)
    // Recorded only after the service call returns, so a call that throws leaves the ID unmarked
    // and the report can be sent again.
    reportedAccuracyLocationIds.add(locationID)
  }

  /**
   * Report a comment regarding the location identified by [locationID]. The [comment] string
   * contains the user's comment, and [reportType] indicates what type of report it is, if any.
   * [userId] is the reporting user's ID, which may be `null`.
   */
  suspend fun submitReport(locationID: Int, reportType: String?, comment: String, userId: Int?) {
    // Optional fields are left out of the map when null rather than sent empty; userId is sent as
    // its decimal string.
    val params = HashMap<String, String>().apply {
      put("comment", comment)
      reportType?.let { put("report_type", it) }
      userId?.let { put("user_id", "$it") }
    }
    executeApiCallNoContent {
      locationDetailService.reportLocation(locationID, params)
    }
  }
}
