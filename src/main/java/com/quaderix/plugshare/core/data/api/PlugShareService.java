/*
 * Declares Retrofit requests for accounts, messages, location alerts, push registration, charging
 * sessions, payments, activity feeds and surveys. Each method returns a Call that the caller runs
 * with execute or enqueue. Path, Query and Header arguments fill in the URL and headers, and Body
 * arguments go through the converter the Retrofit instance was built with. Relative paths resolve
 * against the base URL, while paths that start with a slash replace its path part. Several methods
 * share one URL and differ only in body or response type, so the caller picks the method that
 * matches the payload it holds.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.api.model.PwpsResponse;
import com.quaderix.plugshare.core.data.model.Appearance;
import com.quaderix.plugshare.core.data.model.FcmPushRegistration;
import com.quaderix.plugshare.core.data.model.LocationAlert;
import com.quaderix.plugshare.core.data.model.Message;
import com.quaderix.plugshare.core.data.model.MessagePayload;
import com.quaderix.plugshare.core.data.model.PSActivity;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ProfileUpdate;
import com.quaderix.plugshare.core.data.model.RecentlyViewedLocation;
import com.quaderix.plugshare.core.data.model.SearchUsage;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthCodeConfirmation;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthCodeResponse;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthTokenRequest;
import com.quaderix.plugshare.core.data.model.map.LocationsInRegionResponse;
import com.quaderix.plugshare.core.data.model.pwps.ActivationData;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.core.data.model.pwps.JitStation;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse;
import com.quaderix.plugshare.core.data.model.tracking.DirectionsRequest;
import com.quaderix.plugshare.core.data.survey.SurveyPromptEvent;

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

    /* ---------- Account / PS User ---------- */

    @GET("v3/users/{user_id}")
    Call<User> getUser(@Path("user_id") int userId);

    /**
     * Takes no id: the path ends in the literal segment me, unlike the user calls that put a
     * numeric id in the path.
     */
    @DELETE("v3/users/me")
    Call<Void> deleteAccount();

    @GET("v3/users/{user_id}/messages")
    Call<Message[]> getMessages(@Path("user_id") int userId);

    /**
     * This is the only call here that sends user_email and user_password as request headers;
     * Retrofit leaves out a header whose argument is null.
     */
    @GET("v3/messages/{message_id}")
    Call<Message> getMessage(@Path("message_id") int messageId,
                             @Header("user_email") String email,
                             @Header("user_password") String password);

    @POST("v3/users/{user_id}/message")
    Call<Message> sendMessage(@Path("user_id") int userId, @Body MessagePayload payload);

    /**
     * The body is a loose map, so only the keys the caller adds are serialized, with no typed
     * check on key names or value types.
     */
    @PUT("v3/messages/{message_id}")
    Call<Message> updateMessage(@Path("message_id") int messageId, @Body Map<String, Object> updatedMessage);

    /**
     * The Part has no name of its own, so filePart must already carry its form-data name and media
     * type; the reply is a Photo, not a User.
     */
    @Multipart
    @POST("v3/users/{user_id}/photos")
    Call<Photo> changeProfilePhoto(@Path("user_id") int userId, @Part MultipartBody.Part filePart);

    /**
     * This and the next two methods PUT to the same user URL and differ only in body shape (a
     * ProfileUpdate, then nested integer maps, then nested string maps) and in whether a User
     * comes back.
     */
    @PUT("v3/users/{user_id}")
    Call<User> updateUserProfile(@Path("user_id") int userId, @Body ProfileUpdate profileUpdate);

    @PUT("v3/users/{user_id}")
    Call<User> updateUserAdAttribution(@Path("user_id") int userId, @Body Map<String, Map<String, Integer>> adAttribution);

    /**
     * Inner map values are strings here, and the reply body is dropped as Void.
     */
    @PUT("v3/users/{user_id}")
    Call<Void> associatePurchase(@Path("user_id") int userId, @Body Map<String, Map<String, String>> adAttribution);

    /**
     * The leading slash resolves from the host root and drops any path in the base URL; count is
     * passed through with no bound checked.
     */
    @GET("/v3/users/recent-locations")
    Call<List<RecentlyViewedLocation>> getRecentlyViewedLocations(@Query("count") int count);

    /* ---------- My Location Alerts ---------- */

    @GET("v3/locations/{location_id}/alerts")
    Call<List<LocationAlert>> getLocationAlerts(@Path("location_id") int locationId);

    @POST("v3/locations/{location_id}/alerts")
    Call<LocationAlert> addLocationAlert(@Path("location_id") int locationId,
                                         @Body Map<String, Integer> alertInfoMap);

    /**
     * Addressed by alert id rather than by the location id that the two calls above use.
     */
    @DELETE("v3/alerts/{alert_id}")
    Call<Void> deleteLocationAlert(@Path("alert_id") int alertId);

    /* ---------- Push Notifications ---------- */

    @POST("v3/device/register")
    Call<Void> registerDevice(@Body FcmPushRegistration registration);

    @POST("v3/device/unregister")
    Call<Void> unregisterDevice(@Body FcmPushRegistration registration);

    /* ---------- Search Usage ---------- */

    @POST("v3/usage/location_searches")
    Call<Void> postSearchUsage(@Body SearchUsage usage);

    /* ---------- Charging Sessions ---------- */

    @POST("v3/locations/{location_id}/directions_request")
    Call<Void> postLocationDirectionsRequest(@Path("location_id") int locationId,
                                             @Body DirectionsRequest directionsRequest);

    /**
     * The pwps calls wrap each result in PwpsResponse; this one creates a session from
     * ActivationData, and the activate and get calls below address a session by its integer id.
     */
    @POST("pwps/v1/sessions")
    Call<PwpsResponse<ChargingSession>> prepareChargingSession(@Body ActivationData activationData);

    /**
     * A PUT with no body: the session id in the path is the whole request.
     */
    @PUT("pwps/v1/sessions/{session_id}/activate")
    Call<PwpsResponse<ChargingSession>> activateChargingSession(@Path("session_id") int sessionId);

    @GET("pwps/v1/sessions/{session_id}")
    Call<PwpsResponse<ChargingSession>> getChargingSession(@Path("session_id") int sessionId);

    /**
     * Returns a bare List rather than a PwpsResponse wrapper, unlike the pwps session calls.
     */
    @GET("v3/locations/{location_id}/jit")
    Call<List<JitStation>> getLocationJitStatus(@Path("location_id") int locationId);

    /* ---------- Device Authorization ---------- */

    @POST("v3/device-auth/token")
    Call<DeviceAuthCodeResponse> initiateDeviceAuth(
            @Header("device-authorization") String deviceAuthorization,
            @Body Map<String, String> body
    );

    /**
     * Same URL and header as initiateDeviceAuth; the two calls differ only in body type (a typed
     * request instead of a map) and in the reply type they expect.
     */
    @POST("v3/device-auth/token")
    Call<DeviceAuthToken> requestDeviceAuthToken(
            @Header("device-authorization") String deviceAuthorization,
            @Body DeviceAuthTokenRequest tokenRequest
    );

    /**
     * Sends no device-authorization header, unlike the two token calls above.
     */
    @POST("v3/device-auth/device-sign-in")
    Call<Void> confirmDeviceAuthLogin(@Body DeviceAuthCodeConfirmation confirmationRequest);

    /* ---------- Charging History ---------- */

    @GET("pwps/v1/sessions")
    Call<PwpsResponse<List<ChargingSession>>> getChargingHistory(
            @Query("offset") int offset,
            @Query("count") int count);

    /* ---------- Manage Payment Source ---------- */

    @GET("pwps/v1/sources")
    Call<PwpsResponse<List<PaymentSource>>> getPaymentSources();

    /**
     * Still wrapped in PwpsResponse even though its payload type is Void, so the wrapper itself is
     * read from the body.
     */
    @DELETE("pwps/v1/sources/{source_id}")
    Call<PwpsResponse<Void>> removePaymentSource(@Path("source_id") int sourceId);

    /**
     * This and createCardSetupIntent POST a string map to the same URL, so only the map contents
     * tell a Google Pay source apart from a card setup intent.
     */
    @POST("pwps/v1/sources")
    Call<PwpsResponse<PaymentSource>> addGooglePaySource(@Body Map<String, String> body);

    @POST("pwps/v1/sources")
    Call<PwpsResponse<PaymentSource>> createCardSetupIntent(@Body Map<String, String> body);

    /**
     * Addresses an existing source by id and returns the wrapped PaymentSource.
     */
    @PUT("pwps/v1/sources/{source_id}")
    Call<PwpsResponse<PaymentSource>> updateCardSetupIntent(@Path("source_id") int sourceId,
                                                            @Body Map<String, String> body);

    /* ---------- GeoFencing ---------- */

    @POST("v3/users/{user_id}/appearances")
    Call<Void> postAppearance(@Path("user_id") int userId, @Body Appearance appearance);

    /* ---------- Location Count In Region ---------- */

    @GET("v3/locations/region/count")
    Call<LocationsInRegionResponse> getLocationCountInRegion(@Query("latitude") double latitude,
                                                             @Query("longitude") double longitude,
                                                             @Query("spanLat") double latDelta,
                                                             @Query("spanLng") double lngDelta,
                                                             @QueryMap Map<String, String> include);

    /* ---------- Reviews ---------- */

    @GET("v3/locations/{location_id}/reviews")
    Call<List<Review>> getReviews(@Path("location_id") int locationId,
                                  @Query("count") int reviewCount,
                                  @Query("page") int page);

    /**
     * Root-relative path; the location goes in as a query value and there is no paging, unlike
     * getReviews, which puts the location in the path and takes a page.
     */
    @GET("/v3/users/reviews")
    Call<UserReviewsResponse> getUsersReviews(@Query("location_id") int locationId,
                                              @Query("count") int reviewCount);

    /* ---------- Nearby Screen ---------- */

    @GET("v3/activity/user")
    Call<List<PSActivity>> getUserBookmarkedActivities(@Query("user_id") int userId,
                                                       @Query("count") int count,
                                                       @Query("after_date") String afterDate,
                                                       @Query("types") String types);

    /**
     * radius is an integer number of meters; afterDate and types are raw strings whose format is
     * left entirely to the caller.
     */
    @GET("v3/activity/nearby")
    Call<List<PSActivity>> getNearbyActivities(@Query("count") int count,
                                               @Query("radius") int distanceMeters,
                                               @Query("latitude") double latitude,
                                               @Query("longitude") double longitude,
                                               @Query("after_date") String afterDate,
                                               @Query("types") String types);

    /**
     * The fixed types=1,2,3 query stays in the URL and Retrofit appends the others after it. For
     * example, pageNum 2 and numToGet 20 give /v3/users/activity?types=1,2,3&page=2&count=20 from
     * the host root.
     */
    @GET("/v3/users/activity?types=1,2,3")
    Call<List<PSActivity>> getUserActivity(@Query("page") int pageNum,
                                           @Query("count") int numToGet);

    @POST("/v3/survey_prompt_events")
    Call<Void> sendSurveyPromptEvent(@Body SurveyPromptEvent surveyPromptEvent);

    /**
     * The uuid string is URL-encoded by Retrofit before it is put into the path.
     */
    @PUT("v3/survey_prompts/{uuid}")
    Call<Void> updateSurveyPromptStatus(@Path("uuid") String uuid, @Body Map<String, String> status);

    /* ---------- Vehicle suggestions ---------- */

    @POST("v3/users/{user_id}/vehicle-suggestions")
    Call<Void> postVehicleSuggestion(@Path("user_id") int userId, @Body Map<String, String> suggestion);
}
