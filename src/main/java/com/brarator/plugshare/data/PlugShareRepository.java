/*
 * Gives the app one shared entry point to the PlugShare backend: a single repository object that
 * implements the data-source interface itself and hands each request to another data-source
 * implementation supplied on first use. Callers get it through getInstance and call the same
 * methods they would call on the interface. Results come back through the ServiceCallback they
 * pass in, exactly as the wrapped source delivers them. Nearly every method forwards its arguments
 * unchanged. registerDevice is the exception: it keeps the last push token it saw, so a repeated
 * registration with the same token goes no further than the repository. That token is the only
 * mutable state besides the singleton reference.
 */
package com.brarator.plugshare.data;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.brarator.plugshare.data.api.PlugShareDataSource;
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
 * Because it implements PlugShareDataSource as well as wrapping one, the repository can be passed
 * anywhere a data source is expected, and a holder cannot tell it apart from the wrapped source
 * except through the token filtering in registerDevice.
 */
public class PlugShareRepository implements PlugShareDataSource {

    /**
     * Process-wide instance, created lazily by getInstance and never cleared or replaced anywhere
     * in this class.
     */
    private static PlugShareRepository INSTANCE;
    /**
     * The delegate that every request goes to; it is final and set once by the constructor, so the
     * repository can never switch to a different source after creation.
     */
    private final PlugShareDataSource remoteDataSource;
    /**
     * Device token from the most recent registerDevice call, or null before the first call. It is
     * recorded whether or not that call was forwarded, and no method here resets it, including
     * unregisterDevice.
     */
    private String lastPushTokenRegistered;

    /**
     * Private, so getInstance is the only way code outside this class can obtain a repository.
     */
    private PlugShareRepository(PlugShareDataSource dataSource) {
        this.remoteDataSource = dataSource;
    }

    /**
     * Returns the shared repository, building it on the first call from the given source. Any
     * source passed on a later call is ignored: if the first call passes source A and a second
     * passes source B, both callers get the repository that forwards to A.
     */
    public static PlugShareRepository getInstance(@NonNull PlugShareDataSource dataSource) {
        // Nothing is built until some caller first needs the repository, so the data source handed
        // in on that first call must already be usable.
        if (INSTANCE == null) {
            INSTANCE = new PlugShareRepository(dataSource);
        }
        return INSTANCE;
    }

    /**
     * Forwards the session id and activation code unchanged; the outcome arrives only through the
     * callback, and the repository adds no thread switching or caching of its own.
     */
    @Override
    public void activateChargingSession(int sessionId, String activationCode,
                                        ServiceCallback<ChargingSession> callback) {
        remoteDataSource.activateChargingSession(sessionId, activationCode, callback);
    }

    @Override
    public void addBookmark(int userId, int locationId, ServiceCallback<Bookmark> callback) {
        remoteDataSource.addBookmark(userId, locationId, callback);
    }

    @Override
    public void addLocation(PSLocation location, ServiceCallback<PSLocation> callback) {
        remoteDataSource.addLocation(location, callback);
    }

    @Override
    public void addLocationAlert(User user, int locationId, int warningVoltage,
                                 ServiceCallback<PSLocationAlert> callback) {
        remoteDataSource.addLocationAlert(user, locationId, warningVoltage, callback);
    }

    @Override
    public void addPhotoToLocation(int locationId, @Nullable User user, @Nullable Location location,
                                   File photo, String caption, ServiceCallback<Photo> callback) {
        remoteDataSource.addPhotoToLocation(locationId, user, location, photo, caption, callback);
    }

    @Override
    public void addStation(PSLocation location, Station station,
                           ServiceCallback<Station> callback) {
        remoteDataSource.addStation(location, station, callback);
    }

    @Override
    public void addUserVehicle(int userId, UserVehicleUpdate vehicleUpdate,
                               ServiceCallback<UserVehicle> callback) {
        remoteDataSource.addUserVehicle(userId, vehicleUpdate, callback);
    }

    @Override
    public void androidAutoSearchForLocations(String querySummary, @Nullable Location location,
                                              Map<String, String> searchParams,
                                              AutocompleteSessionToken sessionToken,
                                              ServiceCallback<List<SearchResult>> callback) {
        remoteDataSource.androidAutoSearchForLocations(
                querySummary, location, searchParams, sessionToken, callback);
    }

    /**
     * No callback is accepted, so neither the caller nor the repository learns whether the
     * purchase token was linked to the user; any failure handling is left entirely to the wrapped
     * source.
     */
    @Override
    public void associatePurchase(int userId, String purchaseToken, String itemId) {
        remoteDataSource.associatePurchase(userId, purchaseToken, itemId);
    }

    /**
     * The repository keeps no record of which search is in flight, so what gets cancelled is
     * decided wholly by the wrapped source.
     */
    @Override
    public void cancelSearchRequest() {
        remoteDataSource.cancelSearchRequest();
    }

    @Override
    public void changeMessageVisibility(int userId, boolean archived, boolean deleted,
                                        ServiceCallback<Message> callback) {
        remoteDataSource.changeMessageVisibility(userId, archived, deleted, callback);
    }

    @Override
    public void changeProfilePhoto(User user, File photo, ServiceCallback<Photo> callback) {
        remoteDataSource.changeProfilePhoto(user, photo, callback);
    }

    @Override
    public void checkOut(int locationId, ServiceCallback<Void> callback) {
        remoteDataSource.checkOut(locationId, callback);
    }

    @Override
    public void confirmDeviceAuthLogin(String code, ServiceCallback<Void> callback) {
        remoteDataSource.confirmDeviceAuthLogin(code, callback);
    }

    @Override
    public void createCardSetupIntent(ServiceCallback<PaymentSource> callback) {
        remoteDataSource.createCardSetupIntent(callback);
    }

    /**
     * The params map is passed by reference alongside the trip; the repository neither reads nor
     * copies it.
     */
    @Override
    public void createTrip(int userId, Trip trip, Map<String, String> params,
                           ServiceCallback<Trip> callback) {
        remoteDataSource.createTrip(userId, trip, params, callback);
    }

    @Override
    public void deleteAccount(ServiceCallback<Void> callback) {
        remoteDataSource.deleteAccount(callback);
    }

    @Override
    public void deleteReview(@NonNull Review review, ServiceCallback<Void> callback) {
        remoteDataSource.deleteReview(review, callback);
    }

    @Override
    public void flagLocation(int locationId, String reason, int userId,
                             ServiceCallback<Void> callback) {
        remoteDataSource.flagLocation(locationId, reason, userId, callback);
    }

    @Override
    public void getAllEnabledLocationIds(ServiceCallback<List<Integer>> callback) {
        remoteDataSource.getAllEnabledLocationIds(callback);
    }

    @Override
    public void getBookmarks(int userId, ServiceCallback<List<Bookmark>> callback) {
        remoteDataSource.getBookmarks(userId, callback);
    }

    @Override
    public void getChargingSession(int sessionId, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.getChargingSession(sessionId, callback);
    }

    /**
     * The first argument goes through under the name chargermariUserId together with the page
     * number; how pages are numbered and sized is up to the wrapped source.
     */
    @Override
    public void getChargingSessionHistory(
            int chargermariUserId, int page, ServiceCallback<List<ChargingSession>> callback) {
        remoteDataSource.getChargingSessionHistory(chargermariUserId, page, callback);
    }

    /**
     * version may be null, and the null is passed through as is rather than replaced by a default
     * here.
     */
    @Override
    public void getConfig(@Nullable String version, ServiceCallback<Config> callback) {
        remoteDataSource.getConfig(version, callback);
    }

    /**
     * One of two getGoogleDirections overloads; this one takes a source and a target search
     * result, while the next takes an explicit waypoint list with avoidance flags.
     */
    @Override
    public void getGoogleDirections(SearchResult source, SearchResult target,
                                    ServiceCallback<GoogleDirection> callback) {
        remoteDataSource.getGoogleDirections(source, target, callback);
    }

    /**
     * The three avoid flags are forwarded in the order they arrive. All three are plain booleans,
     * so swapping two of them at a call site still compiles but changes the request.
     */
    @Override
    public void getGoogleDirections(List<LatLng> waypoints,
                                    boolean avoidTolls,
                                    boolean avoidHighways,
                                    boolean avoidFerries,
                                    ServiceCallback<GoogleDirection> callback) {
        remoteDataSource.getGoogleDirections(
                waypoints, avoidTolls, avoidHighways, avoidFerries, callback);
    }

    @Override
    public void getGooglePlaceDetails(String googlePlaceId,
                                      AutocompleteSessionToken sessionToken,
                                      ServiceCallback<Place> callback) {
        remoteDataSource.getGooglePlaceDetails(googlePlaceId, sessionToken, callback);
    }

    /**
     * Exposes the wrapped source's Espresso idling resource so UI tests can wait on pending work
     * through the repository; it may be null, as the annotation allows, when the source offers
     * none.
     */
    @Nullable
    @Override
    public IdlingResource getIdlingResource() {
        return remoteDataSource.getIdlingResource();
    }

    @Override
    public void getLeaderboards(String regionId, ServiceCallback<Leaderboards> callback) {
        remoteDataSource.getLeaderboards(regionId, callback);
    }

    @Override
    public void getLocalization(String locale,
                                ServiceCallback<PSLocalizationResponse> callback) {
        remoteDataSource.getLocalization(locale, callback);
    }

    @Override
    public void getLocation(int id, @Nullable Location userLocation, boolean includeReviews,
                            boolean includePhotos, ServiceCallback<PSLocation> callback) {
        remoteDataSource.getLocation(id, userLocation, includeReviews, includePhotos, callback);
    }

    @Override
    public void getLocationJitStatus(int locationId, ServiceCallback<List<JitStation>> callback) {
        remoteDataSource.getLocationJitStatus(locationId, callback);
    }

    @Override
    public void getMessage(User user, int messageId, ServiceCallback<Message> callback) {
        remoteDataSource.getMessage(user, messageId, callback);
    }

    @Override
    public void getMessages(int userId, ServiceCallback<Message[]> callback) {
        remoteDataSource.getMessages(userId, callback);
    }

    /**
     * Coordinates, radius in miles and the optional updatedAfter date go through untouched; a null
     * updatedAfter stays null, so its meaning is decided by the wrapped source.
     */
    @Override
    public void getNearbyActivities(int userId, int radiusInMiles, double lat, double lng,
                                    @Nullable Date updatedAfter, String combinedFilter,
                                    ServiceCallback<List<PSActivity>> callback) {
        remoteDataSource.getNearbyActivities(userId, radiusInMiles, lat, lng, updatedAfter,
                combinedFilter, callback);
    }

    @Override
    public void getNearbyLocations(double latitude, double longitude, int maxCurated,
                                   boolean isPrimary, ServiceCallback<List<PSLocation>> callback) {
        remoteDataSource.getNearbyLocations(latitude, longitude, maxCurated, isPrimary, callback);
    }

    /**
     * The filtered variant adds patchVersionAsMap, which the repository passes on without making a
     * copy, so the map object the caller built is the one the wrapped source receives.
     */
    @Override
    public void getNearbyLocationsFiltered(double latitude, double longitude, int maxCurated,
                                           boolean isPrimary,
                                           Map<String, String> patchVersionAsMap,
                                           ServiceCallback<List<PSLocation>> callback) {
        remoteDataSource.getNearbyLocationsFiltered(latitude, longitude, maxCurated, isPrimary,
                patchVersionAsMap, callback);
    }

    @Override
    public void getPaymentSources(ServiceCallback<List<PaymentSource>> callback) {
        remoteDataSource.getPaymentSources(callback);
    }

    @Override
    public void getPlugShareStatistics(ServiceCallback<PSStatistics> callback) {
        remoteDataSource.getPlugShareStatistics(callback);
    }

    /**
     * The final modifier on the callback has no effect here, because the repository only passes
     * the callback along.
     */
    @Override
    public void getRecentlyViewedLocations(
            int userId, final ServiceCallback<List<MinimalPSLocation>> callback) {
        remoteDataSource.getRecentlyViewedLocations(userId, callback);
    }

    /**
     * Paging values are not checked at this layer; a page or perPage of zero or less reaches the
     * wrapped source unchanged.
     */
    @Override
    public void getReviews(int id, int page, int perPage, ServiceCallback<List<Review>> callback) {
        remoteDataSource.getReviews(id, page, perPage, callback);
    }

    @Override
    public void getStationUsage(int stationId, ServiceCallback<StationUsage[]> callback) {
        remoteDataSource.getStationUsage(stationId, callback);
    }

    @Override
    public void getTrip(int userId, int tripId, ServiceCallback<Trip> callback) {
        remoteDataSource.getTrip(userId, tripId, callback);
    }

    @Override
    public void getTrips(int userId, ServiceCallback<List<TripOverview>> callback) {
        remoteDataSource.getTrips(userId, callback);
    }

    @Override
    public void getUser(int userId, ServiceCallback<User> callback) {
        remoteDataSource.getUser(userId, callback);
    }

    @Override
    public void getUserActivity(int userId, int page, ServiceCallback<List<PSActivity>> callback) {
        remoteDataSource.getUserActivity(userId, page, callback);
    }

    @Override
    public void getUserBookmarkedActivities(int userId, int page, @Nullable Date updatedAfter,
                                            String allowedSources,
                                            ServiceCallback<List<PSActivity>> callback) {
        remoteDataSource.getUserBookmarkedActivities(userId, page, updatedAfter, allowedSources,
                callback);
    }

    @Override
    public void getUserLocationAlerts(User user,
                                      ServiceCallback<PSLocationAlert[]> callback) {
        remoteDataSource.getUserLocationAlerts(user, callback);
    }

    @Override
    public void getUserStatistics(User user, ServiceCallback<User.Statistics> callback) {
        remoteDataSource.getUserStatistics(user, callback);
    }

    @Override
    public void getUsersReviews(int userId, int page,
                                ServiceCallback<UserReviewsResponse> callback) {
        remoteDataSource.getUsersReviews(userId, page, callback);
    }

    @Override
    public void getVehicles(String identifier, ServiceCallback<List<Vehicle>> callback) {
        remoteDataSource.getVehicles(identifier, callback);
    }

    @Override
    public void initiateDeviceAuth(ServiceCallback<DeviceAuthCodeResponse> callback) {
        remoteDataSource.initiateDeviceAuth(callback);
    }

    @Override
    public void markMessageRead(Message message, ServiceCallback<Message> callback) {
        remoteDataSource.markMessageRead(message, callback);
    }

    /**
     * Like postSearchUsage and postLocationDirectionsRequest, this is fire-and-forget at this
     * layer: no callback is accepted, so no result or error reaches the caller.
     */
    @Override
    public void postAppearance(int locationId, Appearance appearance) {
        remoteDataSource.postAppearance(locationId, appearance);
    }

    @Override
    public void postLocationCoordinateFeedback(int locationId, boolean accurate,
                                               LatLng coordinates,
                                               ServiceCallback<CoordinateFeedback> callback) {
        remoteDataSource.postLocationCoordinateFeedback(locationId, accurate, coordinates,
                callback);
    }

    @Override
    public void postLocationDirectionsRequest(int userId, String acceptLanguageHeader) {
        remoteDataSource.postLocationDirectionsRequest(userId, acceptLanguageHeader);
    }

    @Override
    public void postReview(int locationId, Review review, ServiceCallback<Review> callback) {
        remoteDataSource.postReview(locationId, review, callback);
    }

    @Override
    public void postSearchUsage(SearchUsage data) {
        remoteDataSource.postSearchUsage(data);
    }

    @Override
    public void prepareChargingSession(
            ActivationData data, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.prepareChargingSession(data, callback);
    }

    @Override
    public void prepareChargingSessionWithGooglePay(String googlePayToken,
                                                    ActivationData activationData,
                                                    ServiceCallback<ChargingSession> callback) {
        remoteDataSource.prepareChargingSessionWithGooglePay(
                googlePayToken, activationData, callback);
    }

    /**
     * The only method here that hands back a domain value directly instead of through a callback;
     * the caller waits until the wrapped source's refreshDeviceAuthToken returns and gets whatever
     * it returns.
     */
    @Override
    public DeviceAuthToken refreshDeviceAuthToken(DeviceAuthToken deviceAuthToken) {
        return remoteDataSource.refreshDeviceAuthToken(deviceAuthToken);
    }

    /**
     * Filters duplicate registrations by comparing only the device token against
     * lastPushTokenRegistered. For example, a first call with token T1 is forwarded because
     * nothing is stored; a second call with T1 is dropped; a call with T2 is forwarded, and T2
     * becomes the stored token. Other fields of the registration are never compared, so a
     * registration that differs only in them is dropped when its token matches.
     */
    @Override
    public void registerDevice(FcmPushRegistration fcmPushRegistration) {
        // Only register again when the push token differs from the last one sent
        if (lastPushTokenRegistered == null) {
            // A null stored token means no registration has been seen since the repository was
            // created, so this one is sent without comparison.
            remoteDataSource.registerDevice(fcmPushRegistration);
        } else if (!lastPushTokenRegistered.equals(fcmPushRegistration.getDeviceToken())) {
            // Reached only when a token is stored and it differs from the new one. equals is
            // called on the stored value, so a null token in the new registration does not throw
            // here and counts as a change.
            remoteDataSource.registerDevice(fcmPushRegistration);
        }
        // Updated on every call, forwarded or not. registerDevice has no callback, so the stored
        // token reflects what was passed in rather than what the server accepted, and a later call
        // with the same token is dropped no matter how the earlier request ended.
        lastPushTokenRegistered = fcmPushRegistration.getDeviceToken();
    }

    /**
     * Unlike addBookmark, which takes a user id and a location id, removal takes only the
     * bookmark's own id, so callers must already hold that id.
     */
    @Override
    public void removeBookmark(int bookmarkId, ServiceCallback<Void> callback) {
        remoteDataSource.removeBookmark(bookmarkId, callback);
    }

    @Override
    public void removeLocation(int locationId, ServiceCallback<Void> callback) {
        remoteDataSource.removeLocation(locationId, callback);
    }

    @Override
    public void removeLocationAlert(int alertId, ServiceCallback<Void> callback) {
        remoteDataSource.removeLocationAlert(alertId, callback);
    }

    @Override
    public void removePaymentSource(int id, ServiceCallback<Void> callback) {
        remoteDataSource.removePaymentSource(id, callback);
    }

    @Override
    public void removeStation(Station station, ServiceCallback<Void> callback) {
        remoteDataSource.removeStation(station, callback);
    }

    /**
     * The callback receives a list of vehicles rather than the single removed one; the repository
     * passes that result through without changes.
     */
    @Override
    public void removeUserVehicle(int userId, int vehicleId,
                                  ServiceCallback<List<UserVehicle>> callback) {
        remoteDataSource.removeUserVehicle(userId, vehicleId, callback);
    }

    @Override
    public void requestDeviceAuthToken(DeviceAuthTokenRequest deviceAuthCode,
                                       ServiceCallback<DeviceAuthToken> callback) {
        remoteDataSource.requestDeviceAuthToken(deviceAuthCode, callback);
    }

    @Override
    public void requestTestSurveyPush(int id, int ownerId, ServiceCallback<SurveyPrompt> callback) {
        remoteDataSource.requestTestSurveyPush(id, ownerId, callback);
    }

    /**
     * No result comes back; the repository neither waits for the revocation nor reports whether it
     * succeeded.
     */
    @Override
    public void revokeToken(DeviceAuthToken deviceAuthToken) {
        remoteDataSource.revokeToken(deviceAuthToken);
    }

    @Override
    public void searchForGooglePlace(String searchText, int maxLocations,
                                     AutocompleteSessionToken sessionToken,
                                     ServiceCallback<List<SearchResult>> callback) {
        remoteDataSource.searchForGooglePlace(searchText, maxLocations, sessionToken, callback);
    }

    /**
     * bounds may be null and is forwarded as null. numNearbyLocations and latLngPrecision are
     * passed without any range check by the repository, together with the raw parameter map and
     * the session token.
     */
    @Override
    public void searchForLocations(String searchText, @Nullable LatLngBounds bounds,
                                   int numNearbyLocations, int latLngPrecision,
                                   Map<String, String> rawParamMap,
                                   AutocompleteSessionToken autocompleteSessionToken,
                                   ServiceCallback<List<SearchResult>> callback) {
        remoteDataSource.searchForLocations(searchText, bounds, numNearbyLocations, latLngPrecision,
                rawParamMap, autocompleteSessionToken, callback);
    }

    @Override
    public void sendMessage(int userId, int destinationId, int sourceId, String message,
                            ServiceCallback<Message> callback) {
        remoteDataSource.sendMessage(userId, destinationId, sourceId, message, callback);
    }

    @Override
    public void setPrivacyPolicyAcceptance(User user, boolean accepted) {
        remoteDataSource.setPrivacyPolicyAcceptance(user, accepted);
    }

    @Override
    public void stopChargingSession(int id, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.stopChargingSession(id, callback);
    }

    /**
     * Forwards the unregistration but leaves lastPushTokenRegistered holding the old token. A
     * later registerDevice call with that same token is therefore not forwarded until a different
     * token has been registered in between.
     */
    @Override
    public void unregisterDevice(FcmPushRegistration fcmToken) {
        remoteDataSource.unregisterDevice(fcmToken);
    }

    @Override
    public void updateCardSetupIntent(int setupIntentId, String paymentMethodId,
                                      String intentStatus, ServiceCallback<PaymentSource> callback) {
        remoteDataSource.updateCardSetupIntent(setupIntentId, paymentMethodId, intentStatus,
                callback);
    }

    @Override
    public void updateLocation(int locationId, PSLocationUpdate locationUpdate,
                               ServiceCallback<PSLocation> callback) {
        remoteDataSource.updateLocation(locationId, locationUpdate, callback);
    }

    @Override
    public void updateNearbyAlerts(User user, NearbyAlertsUpdate alertsUpdate,
                                   ServiceCallback<User> callback) {
        remoteDataSource.updateNearbyAlerts(user, alertsUpdate, callback);
    }

    @Override
    public void updatePhotoCaption(int photoId, String caption, ServiceCallback<Photo> callback) {
        remoteDataSource.updatePhotoCaption(photoId, caption, callback);
    }

    @Override
    public void updateReview(@NonNull Review review, ServiceCallback<Review> callback) {
        remoteDataSource.updateReview(review, callback);
    }

    @Override
    public void updateStation(Station existingStation, StationUpdate update,
                              ServiceCallback<Station> callback) {
        remoteDataSource.updateStation(existingStation, update, callback);
    }

    @Override
    public void updateSurveyPromptStatus(SurveyPrompt prompt, String action) {
        remoteDataSource.updateSurveyPromptStatus(prompt, action);
    }

    @Override
    public void updateUserProfile(User user, ProfileUpdate profileUpdate,
                                  ServiceCallback<User> callback) {
        remoteDataSource.updateUserProfile(user, profileUpdate, callback);
    }

    /**
     * The count goes to the wrapped source exactly as given and no callback is accepted, so the
     * caller cannot confirm what reminder count was stored.
     */
    @Override
    public void updateUserSignUpReminderCount(int userId, int count) {
        remoteDataSource.updateUserSignUpReminderCount(userId, count);
    }

    @Override
    public void updateUserVehicle(int userId, int vehicleId, UserVehicleUpdate vehicleUpdate,
                                  ServiceCallback<UserVehicle> callback) {
        remoteDataSource.updateUserVehicle(userId, vehicleId, vehicleUpdate, callback);
    }

    /**
     * The outlet list is handed over by reference, with no copying or validation at this layer; an
     * empty list reaches the wrapped source as an empty list.
     */
    @Override
    public void updateUserVehicleEnabledOutlets(int userId, int vehicleId,
                                                List<Outlet> outlets,
                                                ServiceCallback<UserVehicle> callback) {
        remoteDataSource.updateUserVehicleEnabledOutlets(userId, vehicleId, outlets, callback);
    }
}
