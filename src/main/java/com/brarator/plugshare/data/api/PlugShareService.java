package com.brarator.plugshare.data.api;

import com.brarator.plugshare.data.api.model.LocationsForPolylineRequest;
import com.brarator.plugshare.data.api.model.PwpsResponse;
import com.brarator.plugshare.data.api.model.UpdateEnabledOutletsRequest;
import com.brarator.plugshare.data.model.Appearance;
import com.brarator.plugshare.data.model.Bookmark;
import com.brarator.plugshare.data.model.CoordinateFeedback;
import com.brarator.plugshare.data.model.FcmPushRegistration;
import com.brarator.plugshare.data.model.Message;
import com.brarator.plugshare.data.model.MessagePayload;
import com.brarator.plugshare.data.model.MinimalPSLocation;
import com.brarator.plugshare.data.model.NearbyAlertsUpdate;
import com.brarator.plugshare.data.model.PSActivity;
import com.brarator.plugshare.data.model.PSLocalizationResponse;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.PSLocationAlert;
import com.brarator.plugshare.data.model.PSLocationUpdate;
import com.brarator.plugshare.data.model.PSStatistics;
import com.brarator.plugshare.data.model.Photo;
import com.brarator.plugshare.data.model.PhotoCaptionUpdate;
import com.brarator.plugshare.data.model.PrivacyPolicyAcceptance;
import com.brarator.plugshare.data.model.ProfileUpdate;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.SearchUsage;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.StationUpdate;
import com.brarator.plugshare.data.model.StationUsage;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserReviewsResponse;
import com.brarator.plugshare.data.model.UserVehicle;
import com.brarator.plugshare.data.model.UserVehicleUpdate;
import com.brarator.plugshare.data.model.Vehicle;
import com.brarator.plugshare.data.model.appconfig.Config;
import com.brarator.plugshare.data.model.auth.DeviceAuthCodeConfirmation;
import com.brarator.plugshare.data.model.auth.DeviceAuthCodeResponse;
import com.brarator.plugshare.data.model.auth.DeviceAuthToken;
import com.brarator.plugshare.data.model.auth.DeviceAuthTokenRequest;
import com.brarator.plugshare.data.model.leaderboard.Leaderboards;
import com.brarator.plugshare.data.model.pwps.ActivationData;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.brarator.plugshare.data.model.pwps.JitStation;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.brarator.plugshare.data.model.survey.SurveyPrompt;
import com.brarator.plugshare.data.model.tracking.DirectionsRequest;
import com.brarator.plugshare.data.model.trips.Trip;
import com.brarator.plugshare.data.model.trips.TripOverview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PlugShareService {

    /******************************************************************\
     * GET
    \******************************************************************/


    // GET /activity/all
    // Retrieves all activity data.
    @GET("v3/activity/all")
    Call<List<PSActivity>> getAllActivities(@Query("count") int count,
                                            @Query("after_date") String afterDate,
                                            @Query("types") String activityTypeNumbers);

    // GET /activity/nearby
    // Retrieves nearby activity data.
    @GET("v3/activity/nearby")
    Call<List<PSActivity>> getNearbyActivities(@Query("count") int count,
                                               @Query("radius") int radius,
                                               @Query("latitude") double latitude,
                                               @Query("longitude") double longitude,
                                               @Query("after_date") String afterDate,
                                               @Query("types") String activityTypeNumbers);


    //GET /stations/{station_id}/availability
    //Retrieve availability of stations
    @GET("v3/stations/{station_id}/availability")
    Call<StationUsage[]> getStationUsage(@Path("station_id") int stationId, @Query("tz") String timeZone);

    // PUT /locations/{location_id}
    // updateLocation
    @PUT("v3/locations/{location_id}")
    Call<PSLocation> updateLocation(@Path("location_id") int locationId,
                                  @Body PSLocationUpdate locationUpdate);

    // PUT /stations/{station_id}
    // updateStation
    @PUT("v3/stations/{station_id}")
    Call<Station> updateStation(@Path("station_id") int stationId, @Body StationUpdate param);

    // GET /locations/allenabledids
    // getAllEnabledLocationIds
    @GET("v3/locations/allenabledids")
    Call<List<Integer>> getAllEnabledLocationIds();

    // GET /locations/nearby
    // getNearbyLocations
    @GET("v3/locations/nearby?include_extras=true")
    Call<List<PSLocation>> getNearbyLocations(@Query("latitude") double latitude,
                                              @Query("longitude") double longitude,
                                              @Query("count") int count,
                                              @QueryMap Map<String,String> filterOptions);

    // GET /locations/search
    // getLocationsFromQuery
    @GET("v3/locations/search?minimal=1")
    Call<List<PSLocation>> getLocationsFromQuery(@Query("query") String userQuery,
                                                 @Query("count") int count,
                                                 @QueryMap Map<String,String> filterOptions);

    // GET /locations/region
    // get locations in rect centered on {latitude} and {longitude} with spans {spanLng} and {spanLat}
    @GET("v3/locations/region?minimal=1")
    Call<PSLocation[]> getLocationsInRegion(@Query("latitude") double latitude,
                                                   @Query("longitude") double longitude,
                                                   @Query("spanLat") double spanLat,
                                                   @Query("spanLng") double spanLng,
                                                   @Query("count") int count,
                                                   @QueryMap Map<String,String> filterOptions);

    // POST /locations/polyline
    // get locations along a polyline
    @POST("v3/locations/polyline?minimal=1")
    Call<PSLocation[]> getLocationsAlongPolyline(@Body LocationsForPolylineRequest polyline,
                                                        @QueryMap Map<String,String> filterOptions);

    // GET /locations/{id}
    // Retrieves location details.
    @GET("v3/locations/{id}")
    Call<PSLocation> getLocation(@Path("id") int locationId,
                                    @Query("latitude") Double latitude,
                                    @Query("longitude") Double longitude,
                                    @Query("minimal") int isMinimal,
                                    @Query("bypass_cache") int useCache);

    // GET /locations/{location_id}/jit
    // JIT status
    @GET("v3/locations/{location_id}/jit")
    Call<List<JitStation>> getLocationJitStatus(@Path("location_id") int locationId);

    // GET /messages/{message_id}
    // getMessage
    @GET("v3/messages/{message_id}")
    Call<Message> getMessage(@Path("message_id") int messageId,
                             @Header("user_email") String userEmail,
                             @Header("user_password") String userPassword);

    // GET /users/{user_id}/messages
    // getMessages
    @GET("v3/users/{user_id}/messages")
    Call<Message[]> getMessages(@Path("user_id") int userId);

    // GET /locations/{location_id}/reviews
    // getReviews
    @GET("v3/locations/{location_id}/reviews")
    Call<List<Review>> getReviews(@Path("location_id") int locationId,
                                  @Query("count") int count,
                                  @Query("page") int page);

    //get leaderboard data
    @GET("v3/leaderboards")
    Call<Leaderboards> getLeaderboards(@Query("country_code") String state);

    // GET /statistics
    // Retrieves PlugShare statistics
    @GET("v3/statistics")
    Call<PSStatistics> getPlugShareStatistics();
    /******************************************************************\
     * DELETE
     \******************************************************************/

    // DELETE /locations/{location_id}
    // delete location
    @DELETE("v3/locations/{location_id}")
    Call<Void> deleteLocation(@Path("location_id") int locationId);

    // DELETE /stations/{station_id}
    // delete station at location
    @DELETE("v3/stations/{station_id}")
    Call<Void> deleteStation(@Path("station_id") int station);

    // DELETE /reviews/{review_id}
    // delete a review we own
    @DELETE("v3/reviews/{review_id}")
    Call<Void> deleteReview(@Path("review_id") int reviewId);

    // POST /reviews/{review_id}/finish
    // checks out of a location
    @POST("v3/reviews/{review_id}/finish")
    Call<Void> checkOut(@Path("review_id") int review_id);

    /******************************************************************\
     * PUT
     \******************************************************************/

    // PUT  /messages/{message_id}
    // updateMessage
    @PUT("v3/messages/{message_id}")
    Call<Message> updateMessage(@Path("message_id") int messageId,
                                @Body HashMap<String, Object> updateMessage);

    // PUT /reviews/{review_id}
    // updateReview
    @PUT("v3/reviews/{review_id}")
    Call<Review> updateReview(@Path("review_id") int revief,
                              @Body Review updateReview);

    /******************************************************************\
     * POST
     \******************************************************************/

    // POST /locations
    // addLocation
    @POST("v3/locations")
    Call<PSLocation> addLocation(@Body PSLocation newLocation);

    // POST /locations/{location_id}/stations
    // addStation
    @POST("v3/locations/{location_id}/stations")
    Call<Station> addStation(@Path("location_id") int locationId,
                             @Body Station newStation);

    // POST /locations/{location_id}/flag
    // flagLocation
    @POST("v3/locations/{location_id}/flag")
    Call<Void> flagLocation(@Path("location_id") int locationId,
                            @Body HashMap<String, String> flagUpdate);

    // POST /locations/{location_id}/reviews
    // postReview
    @POST("v3/locations/{location_id}/reviews")
    Call<Review> postReview(@Path("location_id") int locationId,
                            @Body Review newReview);

    // POST /locations/{location_id}/directions_request
    // counts a click-through
    @POST("v3/locations/{location_id}/directions_request")
    Call<Void> postLocationDirectionsRequest(@Path("location_id") int locationId,
                                             @Body DirectionsRequest directionsRequest);


    /******************************************************************\
     * /v3/users ENDPOINTS
     \******************************************************************/

    // GET /v3/users/{user_id}
    // Retrieves user data
    @GET("v3/users/{user_id}")
    Call<User> getUser(@Path("user_id") int userId);

    // PUT /v3/users/{user_id}
    // Updates a user
    @PUT("v3/users/{user_id}")
    Call<User> updateUserProfile(@Path("user_id") int userId,
                                 @Body ProfileUpdate profileUpdate);

    // PUT /v3/users/{user_id}
    // Updates a user's nearby alerts config
    @PUT("v3/users/{user_id}")
    Call<User> updateNearbyAlerts(@Path("user_id") int userId,
                                  @Body NearbyAlertsUpdate update);

    // PUT /v3/users/{user_id}
    // Updates just the ad attribution for a user
    @PUT("v3/users/{user_id}")
    Call<User> updateUserAdAttribution(@Path("user_id") int userId,
                                       @Body Map<String, Map<String, Integer>> propertiesBody);

    // POST /v3/users/{user_id}/privacy_policy
    // Accept the privacy policy
    @POST("v3/users/{user_id}/privacy_policy")
    Call<Void> acceptPrivacyPolicy(@Path("user_id") int user_id,
                                      @Body PrivacyPolicyAcceptance acceptance);

    // POST /v3/users/{user_id}/appearances
    // Assign the experimentId and variant to the user
    @POST("v3/users/{user_id}/appearances")
    Call<Void> postAppearance(@Path("user_id") int user_id,
                              @Body Appearance appearance);

    // DELETE /v3/users/me
    // Deletes user
    @DELETE("v3/users/me")
    Call<Void> deleteAccount();

    // PUT /v3/users/{user_id}
    // Links a purchase to the user
    @PUT("v3/users/{user_id}")
    Call<Void> associatePurchase(@Path("user_id") int user_id,
                                 @Body Map<String, Map<String, String>> purchaseUsersBody);

    // POST /v3/users/{user_id}/photos
    // Upload a photo
    @Multipart
    @POST("v3/users/{user_id}/photos")
    Call<Photo> changeProfilePhoto(@Path("user_id") int user_id,
                                       @Part MultipartBody.Part file);

    // GET /v3/users/{user_id}/statistics
    // Get a user's statistics
    @GET("v3/users/{user_id}/statistics")
    Call<User.Statistics> getUserStatistics(@Path("user_id") int user_id);

    // GET /v3/users/{user_id}/trips
    // Get a user's trips
    @GET("v3/users/{user_id}/trips")
    Call<List<TripOverview>> getTrips(@Path("user_id") int user_id);

    // GET /v3/users/{user_id}/trips/{trip_id}
    // Get a user's trip
    @GET("v3/users/{user_id}/trips/{trip_id}")
    Call<Trip> getTrip(@Path("user_id") int user_id, @Path("trip_id") int trip_id);

    // POST /v3/users/{user_id}/trips
    // Create a trip
    @POST("v3/users/{user_id}/trips")
    Call<Trip> createTrip(@Path("user_id") int user_id, @Body Map<String, Object> trip);

    // POST /v3/users/{user_id}/bookmarks
    // Create a bookmark
    @POST("v3/users/{user_id}/bookmarks")
    Call<Bookmark> addBookmark(@Path("user_id") int user_id, @Body HashMap<String, Integer> location_id);

    // GET /v3/users/{user_id}/bookmarks
    // Get bookmarks
    @GET("v3/users/{user_id}/bookmarks")
    Call<List<Bookmark>> getBookmarks(@Path("user_id") int user_id);

    // DELETE /v3/bookmarks/{bookmark_id}
    // Delete bookmark
    @DELETE("v3/bookmarks/{bookmark_id}")
    Call<Void> deleteBookmark(@Path("bookmark_id") int bookmarkId);

    // GET /v3/activity/user
    // Get bookmarked locations' recent activity
    @GET("v3/activity/user")
    Call<List<PSActivity>> getUserBookmarkedActivities(@Query("user_id") int user_id,
                                                       @Query("count") int count,
                                                       @Query("after_date") String afterDate,
                                                       @Query("types") String activityTypeNumbers);

    // GET /v3/users/activity
    // Get user's activity
    @GET("/v3/users/activity?types=1,2,3")
    Call<List<PSActivity>> getUserActivity(@Query("page") int page, @Query("count") int count);

    // GET /v3/users/reviews
    // Get user's reviews
    @GET("/v3/users/reviews")
    Call<UserReviewsResponse> getUsersReviews(@Query("location_id") int location_id, @Query("count") int count);

    // GET /v3/users/recent-locations
    @GET("/v3/users/recent-locations")
    Call<List<MinimalPSLocation>> getRecentlyViewedLocations(@Query("count") int count);

    // POST /v3/users/{user_id}/vehicles
    // Add a Vehicle to a user
    @POST("v3/users/{user_id}/vehicles")
    Call<UserVehicle> addUserVehicle(@Path("user_id") int user_id,
                                     @Body UserVehicleUpdate newVehicle);

    // DELETE /v3/users/{user_id}/vehicles/{vehicle_id}
    // Remove a Vehicle from a user
    @DELETE("v3/users/{user_id}/vehicles/{vehicle_id}")
    Call<List<UserVehicle>> removeUserVehicle(@Path("user_id") int user_id,
                                              @Path("vehicle_id") int vehicle_id);

    // PUT /v3/users/{user_id}/vehicles/{vehicle_id}
    // Update a Vehicle for a user
    @PUT("v3/users/{user_id}/vehicles/{vehicles_id}")
    Call<UserVehicle> updateUserVehicle(@Path("user_id") int user_id,
                                            @Path("vehicles_id") int vehicle_id,
                                            @Body UserVehicleUpdate updatedVehicle);

    // PUT /v3/users/{user_id}/vehicles/{vehicle_id}
    // Update a Vehicle for a user
    @PUT("v3/users/{user_id}/vehicles/{vehicle_id}")
    Call<UserVehicle> updateUserVehicleEnabledOutlets(@Path("user_id") int user_id,
                                        @Path("vehicle_id") int vehicle_id,
                                        @Body UpdateEnabledOutletsRequest updatedEnabledOutlets);

    /******************************************************************\
     * MISC ENDPOINTS
     \******************************************************************/

    // POST /v3/usage/polyline_searches
    // Register a polyline search
    @POST("v3/usage/polyline_searches")
    Call<Void> postPolylineSearchUsage(@Body SearchUsage searchUsage);

    // POST /v3/usage/location_searches
    // Register a location search
    @POST("v3/usage/location_searches")
    Call<Void> postSearchUsage(@Body SearchUsage searchUsage);

    // POST /v3/locations/{location_id}/coordinate_report
    // Submit a coordinate report
    @POST("v3/locations/{location_id}/coordinate_report")
    Call<CoordinateFeedback> postCoordinateFeedback(@Path("location_id") int location_id,
                                                    @Body CoordinateFeedback coordinate_feedback);

    // POST /v3/survey_prompts
    // Request a test survey push
    @POST("v3/survey_prompts")
    Call<SurveyPrompt> requestTestSurveyPush(@Body SurveyPrompt prompt);

    // PUT /v3/survey_prompts/{uuid}
    // Update the state of the User/SurveyPrompt
    @PUT("v3/survey_prompts/{uuid}")
    Call<Void> updateSurveyPromptStatus(@Path("uuid") String uuid,
                                @Body Map<String, String> status);


    /******************************************************************\
     * ALERT ENDPOINTS
     \******************************************************************/

    // GET /v3/users/{user_id}/alerts
    // Retrieves user location alerts
    @GET("v3/users/{user_id}/alerts")
    Call<PSLocationAlert[]> getUserLocationAlerts(@Path("user_id") int userId);

    // POST /v3/locations/{location_id}/alerts
    // Adds a user location alert for location_id
    @POST("v3/locations/{location_id}/alerts")
    Call<PSLocationAlert> addLocationAlert(@Path("location_id") int locationId,
                                                    @Body HashMap<String, Integer> body);

    // DELETE /v3/alerts/{alert_id}
    // Delete an alert by id
    @DELETE("v3/alerts/{alert_id}")
    Call<Void> deleteLocationAlert(@Path("alert_id") int alertId);

    /******************************************************************\
     * VEHICLE ENDPOINTS
     \******************************************************************/

    // GET /v3/vehicles
    // Retrieves vehicles
    @GET("v3/vehicles")
    Call<List<Vehicle>> getVehicles(@Query("country_code") String countryCode);

    // GET /v3/config
    // Retrieves localized strings
    @GET("v3/config")
    Call<PSLocalizationResponse> getLocalization(@Query("country_code") String countryCode);

    // GET /v3/config
    // Retrieves the app config
    @GET("v3/config?locale_version=2")
    Call<Config> getConfig(@Query("country_code") String countryCode);


    // POST /v3/locations/{location_id}/photos
    // Upload a photo for location_id
    @Multipart
    @POST("v3/locations/{location_id}/photos")
    Call<Photo> addPhotoToLocation(@Path("location_id") int location_id,
                                              @Query("user_id") Integer userId,
                                              @Part MultipartBody.Part file,
                                              @Query("caption") String photoCaption,
                                              @QueryMap Map<String,Object> options);

    //updates caption
    @PUT("v3/photos/{photo_id}")
    Call<Photo> updatePhotoCaption(@Path("photo_id")int photoId, @Body PhotoCaptionUpdate photo_update);

    // POST /v3/device/register
    // Register an FCM push token for this user
    @POST("v3/device/register")
    Call<Void> registerDevice(@Body FcmPushRegistration body);

    // POST /v3/device/unregister
    // Unregister an FCM push token for this user
    @POST("v3/device/unregister")
    Call<Void> unregisterDevice(@Body FcmPushRegistration body);

    //gets payment sources
    @GET("pwps/v1/sources")
    Call<PwpsResponse<List<PaymentSource>>> getPaymentSources();

    //creates a setup intent
    @POST("pwps/v1/sources")
    Call<PwpsResponse<PaymentSource>> createCardSetupIntent(@Body HashMap<String,String> no_body);

    // POST /pwps/v1/sources <-- adds google pay source!
    @POST("pwps/v1/sources")
    Call<PwpsResponse<PaymentSource>> addGooglePaySource(@Body HashMap<String,String> source_body);

    // PUT /pwps/v1/sources/{source_id} <-- finishes card setup
    @PUT("pwps/v1/sources/{source_id}")
    Call<PwpsResponse<PaymentSource>> updateCardSetupIntent(@Path("source_id") int source_id,
                                                            @Body HashMap<String,String> setup_intent);

    // DELETE /pwps/v1/sources/{source_id} <-- removes a payment source
    @DELETE("pwps/v1/sources/{source_id}")
    Call<PwpsResponse<Void>> removePaymentSource(@Path("source_id") int source_id);

    //PWPS commands for charging
    @POST("pwps/v1/sessions")
    Call<PwpsResponse<ChargingSession>> prepareChargingSession(@Body ActivationData body);

    @PUT("pwps/v1/sessions/{session_id}/activate")
    Call<PwpsResponse<ChargingSession>> activateChargingSession(@Path("session_id") int session_id,
                                                                @Body HashMap<String,String> no_body);

    @GET("pwps/v1/sessions")
    Call<PwpsResponse<List<ChargingSession>>> getChargingHistory(@Query("offset") int offset,
                                                                 @Query("count") int count);

    @PUT("pwps/v1/sessions/{session_id}/stop")
    Call<PwpsResponse<ChargingSession>> stopChargingSession(@Path("session_id") int session_id);

    @GET("pwps/v1/sessions/{session_id}")
    Call<PwpsResponse<ChargingSession>> getChargingSession(@Path("session_id") int session_id);


    // POST device-auth/token <-- request a token according to OAuth2 for device flow
    @POST("v3/device-auth/token")
    Call<DeviceAuthCodeResponse> initiateDeviceAuth(@Header("device-authorization") String clientAuthCreds,
                                                    @Body Map<String, String> clientId);

    // POST device-auth/token <-- request a token according to OAuth2 for device flow
    @POST("v3/device-auth/token")
    Call<DeviceAuthToken> requestDeviceAuthToken(@Header("device-authorization") String clientAuthCreds,
                                                    @Body DeviceAuthTokenRequest req);

    // POST /v3/users/{user_id}/message <-- sends a message to user_id
    @POST("v3/users/{user_id}/message")
    Call<Message> sendMessage(@Path("user_id") int user_id, @Body MessagePayload message);

    // POST device-auth/device-sign-in <-- confirm a preferred account with user entered device code
    @POST("v3/device-auth/device-sign-in")
    Call<Void> confirmDeviceAuthLogin(@Body DeviceAuthCodeConfirmation clientConfirmation);

}
