package com.quaderix.plugshare.core.data.api

import com.quaderix.plugshare.core.data.locationdetail.CoordinateReport
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for the location detail screen: the location itself, the user's reviews there,
 * check-out and the location reports.
 */
interface LocationDetailService {

    /**
     * Finishes the check-in that the review identified by [reviewId] started.
     */
    @POST("v3/reviews/{review_id}/finish")
    suspend fun checkOut(@Path("review_id") reviewId: Int): Response<Unit>

    /**
     * Retrieves location details. A null latitude or longitude leaves that parameter out.
     */
    @GET("v3/locations/{id}")
    suspend fun getLocation(
        @Path("id") locationId: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("minimal") isMinimal: Int,
        @Query("bypass_cache") bypassCache: Int,
    ): Response<PSLocation>

    @GET("v3/users/reviews")
    suspend fun getUsersReviews(
        @Query("location_id") locationId: Int,
        @Query("count") count: Int,
    ): Response<UserReviewsResponse>

    @POST("v3/locations/{location_id}/coordinate_report")
    suspend fun reportLocationAccuracy(
        @Path("location_id") locationId: Int,
        @Body coordinateReport: CoordinateReport,
    ): Response<Unit>

    @POST("v3/locations/{location_id}/report")
    suspend fun reportLocation(
        @Path("location_id") locationId: Int,
        @Body params: Map<String, String>,
    ): Response<Unit>
}
