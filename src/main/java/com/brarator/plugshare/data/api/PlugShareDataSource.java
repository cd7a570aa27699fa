/*
 * Declares the app's data operations as one contract that implementations fulfil against remote
 * services. Most methods are asynchronous and hand their result to a ServiceCallback typed to the
 * expected payload, with ServiceCallback<Void> used where only completion matters. Several methods
 * take no callback, so callers never learn whether they succeeded. refreshDeviceAuthToken stands
 * apart by returning its token directly, so its work is finished before it returns. The operations
 * span locations and stations, users and messages, search, activity, trips, payments and charging
 * sessions, vehicles, reviews and device sign-in.
 */
package com.brarator.plugshare.data.api;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.brarator.plugshare.data.model.Appearance;
import com.brarator.plugshare.data.model.Bookmark;
import com.brarator.plugshare.data.model.CoordinateFeedback;
import com.brarator.plugshare.data.model.FcmPushRegistration;
import com.brarator.plugshare.data.model.Message;
import com.brarator.plugshare.data.model.MinimalPSLocation;
import com.brarator.plugshare.data.model.NearbyAlertsUpdate;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.PSActivity;
import com.brarator.plugshare.data.model.PSLocalizationResponse;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.PSLocationAlert;
import com.brarator.plugshare.data.model.PSLocationUpdate;
import com.brarator.plugshare.data.model.PSStatistics;
import com.brarator.plugshare.data.model.Photo;
import com.brarator.plugshare.data.model.ProfileUpdate;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.SearchUsage;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.StationUpdate;
import com.brarator.plugshare.data.model.StationUsage;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserReviewsResponse;
import com.brarator.plugshare.data.model.UserVehicle;
import com.brarator.plugshare.data.model.UserVehicleUpdate;
import com.brarator.plugshare.data.model.Vehicle;
import com.brarator.plugshare.data.model.appconfig.Config;
import com.brarator.plugshare.data.model.auth.DeviceAuthCodeResponse;
import com.brarator.plugshare.data.model.auth.DeviceAuthToken;
import com.brarator.plugshare.data.model.auth.DeviceAuthTokenRequest;
import com.brarator.plugshare.data.model.google.GoogleDirection;
import com.brarator.plugshare.data.model.leaderboard.Leaderboards;
import com.brarator.plugshare.data.model.pwps.ActivationData;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.brarator.plugshare.data.model.pwps.JitStation;
import com.brarator.plugshare.data.model.pwps.PaymentSource;
import com.brarator.plugshare.data.model.survey.SurveyPrompt;
import com.brarator.plugshare.data.model.trips.Trip;
import com.brarator.plugshare.data.model.trips.TripOverview;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interface for accessing data needed by the app.
 */
public interface PlugShareDataSource {

    /**
     * The Espresso hook lets tests wait for pending work, but the return is nullable, so callers
     * must check for null before registering it.
     */
    @Nullable
    IdlingResource getIdlingResource();

    /**
     * Delivers bare integer ids rather than full location objects, which keeps the payload small.
     */
    void getAllEnabledLocationIds(ServiceCallback<List<Integer>> callback);

    /**
     * The centre arrives as separate latitude and longitude doubles rather than a Location,
     * together with an integer radius.
     */
    void getNearbyLocations(final double latitude, final double longitude, final int radius,
                            final boolean includeAll, ServiceCallback<List<PSLocation>> callback);

    /**
     * Takes the same arguments as getNearbyLocations plus a map of string filter names to string
     * values.
     */
    void getNearbyLocationsFiltered(final double latitude, final double longitude, final int radius,
                                    final boolean includeAll, Map<String, String> filters, ServiceCallback<List<PSLocation>> callback);

    /**
     * mapCenter may be null, so implementations must cope with a missing map position.
     */
    void getLocation(final int locationId, @Nullable Location mapCenter, final boolean recordView, boolean withMessages, ServiceCallback<PSLocation> callback);

    void updateNearbyAlerts(User user, NearbyAlertsUpdate locationUpdate, ServiceCallback<User> callback);

    /**
     * Takes no callback, so the caller cannot tell whether the acceptance was stored.
     */
    void setPrivacyPolicyAcceptance(User user, boolean acceptPrivacyPolicy);

    void getRecentlyViewedLocations(int userId, ServiceCallback<List<MinimalPSLocation>> callback);

    void removeLocation(int locationId, ServiceCallback<Void> locationRemovedCallback);

    void addLocation(PSLocation location, ServiceCallback<PSLocation> callback);

    /**
     * A station is always added under a location, so the owning PSLocation is passed alongside the
     * new Station.
     */
    void addStation(PSLocation location, Station station, ServiceCallback<Station> callback);

    /**
     * Takes the existing Station and, separately, a StationUpdate that holds the change.
     */
    void updateStation(Station stationToUpdate, StationUpdate stationUpdate, ServiceCallback<Station> callback);

    void removeStation(Station stationToRemove, final ServiceCallback<Void> callback);

    /**
     * Both user and mapCenterLocation may be null, while the photo itself is passed as a File.
     */
    void addPhotoToLocation(int locationId, @Nullable User user, @Nullable Location mapCenterLocation, File photo, String caption, ServiceCallback<Photo> callback);

    void updatePhotoCaption(int photoId, String caption, ServiceCallback<Photo> callback);

    void changeMessageVisibility(int messageId, boolean visible, boolean isTopLevel, ServiceCallback<Message> callback);

    void addLocationAlert(User user, int locationId, int alertTypeId, ServiceCallback<PSLocationAlert> callback);

    void updateLocation(int locationId, PSLocationUpdate locationUpdate, ServiceCallback<PSLocation> callback);

    /**
     * Delivers an array, whereas most list results here come as a List; getUserLocationAlerts and
     * getStationUsage also use arrays.
     */
    void getMessages(int userId, ServiceCallback<Message[]> callback);

    void getMessage(User user, int messageId, ServiceCallback<Message> callback);

    /**
     * replyToMessageId is a primitive int, so null cannot mark a new thread; the implementation
     * decides which value means "not a reply".
     */
    void sendMessage(int fromUserId, int toUserId, int replyToMessageId, String messageText, ServiceCallback<Message> callback);

    void changeProfilePhoto(User user, File profilePhotoFile, ServiceCallback<Photo> callback);

    void updateUserProfile(User user, ProfileUpdate profileUpdate, ServiceCallback<User> callback);

    void markMessageRead(Message message, ServiceCallback<Message> markMessageReadCallback);

    void getLocalization(String languageCode, ServiceCallback<PSLocalizationResponse> callback);

    /**
     * The AutocompleteSessionToken groups this query with a later getGooglePlaceDetails call into
     * one Places session. bias is an int whose meaning is left to the implementation.
     */
    void searchForGooglePlace(String textQuery, int bias, AutocompleteSessionToken autocompleteSessionToken, ServiceCallback<List<SearchResult>> callback);

    /**
     * Pass the same session token that the preceding search used, so the details lookup joins that
     * session.
     */
    void getGooglePlaceDetails(String searchResultId, AutocompleteSessionToken autocompleteSessionToken, ServiceCallback<Place> placeCallback);

    /**
     * mapCenter may be null, and searchParams adds extra string parameters to the query.
     */
    void androidAutoSearchForLocations(String textQuery, @Nullable Location mapCenter, Map<String, String> searchParams, AutocompleteSessionToken sessionToken, ServiceCallback<List<SearchResult>> callback);

    /**
     * viewBounds may be null, and resultType and bias are ints that the implementation interprets.
     */
    void searchForLocations(String textQuery, @Nullable LatLngBounds viewBounds, int resultType, int bias, Map<String, String> searchParams, AutocompleteSessionToken autocompleteSessionToken, ServiceCallback<List<SearchResult>> callback);

    void getUserActivity(int userId, int offset, ServiceCallback<List<PSActivity>> callback);

    /**
     * since may be null, and limit, radius and the activityType string narrow the result.
     */
    void getNearbyActivities(int limit, int radius, double lat, double lng, @Nullable Date since, String activityType, ServiceCallback<List<PSActivity>> callback);

    /**
     * Unlike getNearbyActivities, this takes no latitude or longitude.
     */
    void getUserBookmarkedActivities(int limit, int radius, @Nullable Date since, String activityType, ServiceCallback<List<PSActivity>> callback);

    void getUserStatistics(User user, ServiceCallback<User.Statistics> statisticsCallback);

    /**
     * locale may be null, in which case the implementation chooses the language.
     */
    void getLeaderboards(@Nullable String locale, ServiceCallback<Leaderboards> leaderboardsCallback);

    void getBookmarks(int userId, ServiceCallback<List<Bookmark>> callback);

    /**
     * Like getMessages, this delivers an array rather than a List.
     */
    void getUserLocationAlerts(User user, ServiceCallback<PSLocationAlert[]> callback);

    void addBookmark(int locationId, int activityId, ServiceCallback<Bookmark> callback);

    void removeBookmark(int bookmarkId, ServiceCallback<Void> callback);

    void removeLocationAlert(int alertId, ServiceCallback<Void> callback);

    void getUser(int userId, ServiceCallback<User> callback);

    void getUsersReviews(int userId, int offset, ServiceCallback<UserReviewsResponse> callback);

    /**
     * No user or id is passed, so the call acts on whichever account the implementation treats as
     * current.
     */
    void deleteAccount(ServiceCallback<Void> callback);

    /**
     * Neither device registration call takes a callback, so a failed registration or
     * unregistration stays silent.
     */
    void registerDevice(FcmPushRegistration registration);

    void unregisterDevice(FcmPushRegistration registration);

    /**
     * Takes no callback, so the result is invisible to the caller.
     */
    void postAppearance(int locationId, Appearance appearance);

    void flagLocation(int locationId, String message, int reason, ServiceCallback<Void> callback);

    void getLocationJitStatus(int locationId, ServiceCallback<List<JitStation>> serviceCallback);

    void postLocationCoordinateFeedback(int locationId, boolean enteredFromMapLocation, LatLng mapLocation, ServiceCallback<CoordinateFeedback> callback);

    /**
     * Takes no callback, so the caller cannot tell whether the request was recorded.
     */
    void postLocationDirectionsRequest(int locationId, String reason);

    void getPlugShareStatistics(ServiceCallback<PSStatistics> callback);

    void getTrips(int userId, ServiceCallback<List<TripOverview>> callback);

    void getTrip(int userId, int tripId, ServiceCallback<Trip> tripCallback);

    /**
     * Besides the Trip data, this takes a string map of extra query parameters.
     */
    void createTrip(int userId, Trip tripData, Map<String, String> queryParams, ServiceCallback<Trip> tripCallback);

    void getPaymentSources(ServiceCallback<List<PaymentSource>> callback);

    void createCardSetupIntent(ServiceCallback<PaymentSource> callback);

    void updateCardSetupIntent(int locationId, String paymentMethodId, String brand, ServiceCallback<PaymentSource> callback);

    /**
     * Takes no callback, so a failed association is never reported to the caller.
     */
    void associatePurchase(int userId, String purchaseToken, String orderId);

    void removePaymentSource(int paymentSourceId, ServiceCallback<Void> callback);

    /**
     * No request handle is passed, so cancellation cannot name a particular search call.
     */
    void cancelSearchRequest();

    /**
     * This overload takes a list of waypoints and three avoid flags. The overload that takes two
     * SearchResult endpoints offers no avoid options.
     */
    void getGoogleDirections(List<LatLng> waypoints, boolean avoidHighways, boolean avoidTolls, boolean avoidFerries, ServiceCallback<GoogleDirection> callback);

    /**
     * Takes no callback, so usage is reported without any acknowledgement.
     */
    void postSearchUsage(SearchUsage searchUsage);

    void requestTestSurveyPush(int userId, int surveyTypeId, ServiceCallback<SurveyPrompt> callback);

    /**
     * The status is a free-form String, and no callback reports whether the update landed.
     */
    void updateSurveyPromptStatus(SurveyPrompt prompt, String status);

    void initiateDeviceAuth(ServiceCallback<DeviceAuthCodeResponse> callback);

    /**
     * The request object carries the inputs for the exchange, and the callback delivers the
     * resulting DeviceAuthToken.
     */
    void requestDeviceAuthToken(DeviceAuthTokenRequest tokenRequest, ServiceCallback<DeviceAuthToken> callback);

    /**
     * Returns the refreshed token directly instead of through a callback, so the call completes
     * before the caller continues.
     */
    DeviceAuthToken refreshDeviceAuthToken(DeviceAuthToken currentToken);

    /**
     * Takes no callback, so a failed revocation is invisible to the caller.
     */
    void revokeToken(DeviceAuthToken token);

    void confirmDeviceAuthLogin(String userCode, ServiceCallback<Void> callback);

    /**
     * locale may be null.
     */
    void getVehicles(@Nullable String locale, ServiceCallback<List<Vehicle>> callback);

    void addUserVehicle(int userId, UserVehicleUpdate vehicle, ServiceCallback<UserVehicle> callback);

    void updateUserVehicle(int userId, int vehicleId, UserVehicleUpdate vehicle, ServiceCallback<UserVehicle> callback);

    /**
     * Replaces or sets the enabled outlets with a full List<Outlet>, and the callback delivers the
     * updated UserVehicle.
     */
    void updateUserVehicleEnabledOutlets(int userId, int vehicleId, List<Outlet> outlets, ServiceCallback<UserVehicle> callback);

    /**
     * Delivers a List<UserVehicle> rather than a completion-only Void.
     */
    void removeUserVehicle(int userId, int vehicleId, ServiceCallback<List<UserVehicle>> callback);

    /**
     * Takes no callback, so the caller cannot confirm the new count was stored.
     */
    void updateUserSignUpReminderCount(int userId, int delay);

    /**
     * language may be null.
     */
    void getConfig(@Nullable String language, ServiceCallback<Config> callback);

    void getGoogleDirections(SearchResult startPoint, SearchResult endPoint, ServiceCallback<GoogleDirection> callback);

    void checkOut(int chargingSessionId, ServiceCallback<Void> callback);

    void prepareChargingSession(ActivationData activationData, ServiceCallback<ChargingSession> callback);

    /**
     * Takes the same ActivationData as prepareChargingSession plus a Google Pay nonce string.
     */
    void prepareChargingSessionWithGooglePay(String googlePayNonce, ActivationData activationData, ServiceCallback<ChargingSession> callback);

    /**
     * The station is identified by an int number and the payment source by a String, not by a
     * PaymentSource object.
     */
    void activateChargingSession(int stationNumber, String paymentSource, ServiceCallback<ChargingSession> callback);

    void stopChargingSession(int chargingSessionId, ServiceCallback<ChargingSession> callback);

    /**
     * Pages by page number, unlike the offset used by getUserActivity and getUsersReviews.
     */
    void getChargingSessionHistory(int userId, int page, ServiceCallback<List<ChargingSession>> callback);

    void getChargingSession(int chargingSessionId, ServiceCallback<ChargingSession> callback);

    void getStationUsage(int locationId, ServiceCallback<StationUsage[]> callback);

    void postReview(int locationId, Review review, ServiceCallback<Review> callback);

    /**
     * The existing review is required and no separate update object is passed, so the changes
     * travel inside the Review argument itself.
     */
    void updateReview(@NonNull Review oldReview, ServiceCallback<Review> callback);

    /**
     * Takes the whole Review rather than an id, and it must not be null.
     */
    void deleteReview(@NonNull Review oldReview, ServiceCallback<Void> callback);

    /**
     * Pages with both offset and limit, whereas getUsersReviews takes only an offset.
     */
    void getReviews(int locationId, int offset, int limit, ServiceCallback<List<Review>> callback);
}
