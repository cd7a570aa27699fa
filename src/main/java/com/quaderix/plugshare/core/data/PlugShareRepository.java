/*
 * Keeps one process-wide object that implements PlugShareDataSource by passing each call, with its
 * arguments and callback, straight to a wrapped remote source. It adds no caching or conversion.
 * Its only state of its own is the last push token sent for device registration. registerDevice
 * skips the remote call when the token matches it, and unregisterDevice clears it so the next
 * registration always goes through.
 */
package com.quaderix.plugshare.core.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.Appearance;
import com.quaderix.plugshare.core.data.model.FcmPushRegistration;
import com.quaderix.plugshare.core.data.model.LocationAlert;
import com.quaderix.plugshare.core.data.model.Message;
import com.quaderix.plugshare.core.data.model.PSActivity;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ProfileUpdate;
import com.quaderix.plugshare.core.data.model.RecentlyViewedLocation;
import com.quaderix.plugshare.core.data.model.SearchResult;
import com.quaderix.plugshare.core.data.model.SearchUsage;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthCodeResponse;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthTokenRequest;
import com.quaderix.plugshare.core.data.model.google.GoogleDirection;
import com.quaderix.plugshare.core.data.model.map.LocationsInRegionResponse;
import com.quaderix.plugshare.core.data.model.pwps.ActivationData;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.core.data.model.pwps.JitStation;
import com.quaderix.plugshare.core.data.model.pwps.PaymentSource;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.core.data.survey.SurveyPromptEvent;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlugShareRepository implements PlugShareDataSource {

    /**
     * Created by the first getInstance call and kept afterwards; nothing here resets it.
     */
    @Nullable
    private static PlugShareRepository INSTANCE = null;

    /**
     * Target of every forwarded call, set once in the constructor.
     */
    private final PlugShareDataSource remoteDataSource;

    /**
     * The last push notification token sent to the remote data source.
     * If the push notification token is the same, the device is not registered again.
     */
    private String lastPushTokenRegistered;

    // Prevent direct instantiation.
    private PlugShareRepository(PlugShareDataSource plugShareDataSource) {
        remoteDataSource = plugShareDataSource;
    }

    /**
     * The argument is used only when no instance exists yet. Later calls return the first instance
     * with its original source, whatever source they pass.
     */
    public static PlugShareRepository getInstance(@NonNull PlugShareDataSource plugShareRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new PlugShareRepository(plugShareRemoteDataSource);
        }

        return INSTANCE;
    }

    /**
     * Region centre, spans and extra query params go to the remote source untouched. Nothing is
     * cached, so each call reaches the remote source.
     */
    @Override
    public void getLocationCountInRegion(double latitude, double longitude, double spanLat, double spanLng, Map<String, String> params, ServiceCallback<LocationsInRegionResponse> callback) {
        remoteDataSource.getLocationCountInRegion(latitude, longitude, spanLat, spanLng, params, callback);
    }

    /**
     * The callback receives whatever list the remote source produces for this location id.
     */
    @Override
    public void getLocationJitStatus(int locationId, ServiceCallback<List<JitStation>> callback) {
        remoteDataSource.getLocationJitStatus(locationId, callback);
    }

    /**
     * May return null, per its annotation, so callers must check it before registering it with
     * Espresso.
     */
    @Override
    @Nullable
    public IdlingResource getIdlingResource() {
        return remoteDataSource.getIdlingResource();
    }

    /**
     * A null afterDate is passed through as is.
     */
    @Override
    public void getNearbyActivities(int count,
                                    int radius,
                                    double latitude,
                                    double longitude,
                                    @Nullable Date afterDate,
                                    String types,
                                    ServiceCallback<List<PSActivity>> callback) {
        remoteDataSource.getNearbyActivities(count, radius, latitude, longitude, afterDate, types, callback);
    }

    /**
     * As with getNearbyActivities, a null afterDate is forwarded as is.
     */
    @Override
    public void getUserBookmarkedActivities(int userId,
                                            int count,
                                            @Nullable Date afterDate,
                                            String types,
                                            ServiceCallback<List<PSActivity>> callback) {
        remoteDataSource.getUserBookmarkedActivities(userId, count, afterDate, types, callback);
    }

    /**
     * Paging values are passed as given, with no bounds checked here.
     */
    @Override
    public void getUserActivity(int page, int count, ServiceCallback<List<PSActivity>> callback) {
        remoteDataSource.getUserActivity(page, count, callback);
    }

    @Override
    public void getUser(int userId, ServiceCallback<User> callback) {
        remoteDataSource.getUser(userId, callback);
    }

    /**
     * Both the current user and the update object are forwarded, and no field here stores either
     * of them.
     */
    @Override
    public void updateUserProfile(User user, ProfileUpdate profileUpdate, ServiceCallback<User> callback) {
        remoteDataSource.updateUserProfile(user, profileUpdate, callback);
    }

    /**
     * The photo file is passed along unread; this class never opens it.
     */
    @Override
    public void changeProfilePhoto(User user, File photoFile, ServiceCallback<Photo> callback) {
        remoteDataSource.changeProfilePhoto(user, photoFile, callback);
    }

    /**
     * The order here is count then page, while getUserActivity takes page then count.
     */
    @Override
    public void getReviews(int locationId, int count, int page, ServiceCallback<List<Review>> callback) {
        remoteDataSource.getReviews(locationId, count, page, callback);
    }

    @Override
    public void getUsersReviews(int locationId, int count, ServiceCallback<UserReviewsResponse> callback) {
        remoteDataSource.getUsersReviews(locationId, count, callback);
    }

    @Override
    public void getRecentlyViewedLocations(int count, ServiceCallback<List<RecentlyViewedLocation>> callback) {
        remoteDataSource.getRecentlyViewedLocations(count, callback);
    }

    /**
     * No callback is involved, and the stored push token is left alone.
     */
    @Override
    public void revokeToken(DeviceAuthToken token) {
        remoteDataSource.revokeToken(token);
    }

    @Override
    public void unregisterDevice(FcmPushRegistration fcmPushRegistration) {
        remoteDataSource.unregisterDevice(fcmPushRegistration);

        // Clearing the token after forwarding means the next registerDevice reaches the remote
        // source even with the same token.
        lastPushTokenRegistered = null;
    }

    @Override
    public void registerDevice(FcmPushRegistration fcmPushRegistration) {
        // No token is recorded yet, either because this is the first registration or the first one
        // after unregisterDevice.
        if (lastPushTokenRegistered == null) {
            remoteDataSource.registerDevice(fcmPushRegistration);
        }
        else if (!lastPushTokenRegistered.equals(fcmPushRegistration.getDeviceToken())) {
            remoteDataSource.registerDevice(fcmPushRegistration);
        }

        // The token is recorded even when the call was skipped. Registering "a" sends, "a" again
        // is skipped, and "b" sends. A null token is sent when the recorded token is non-null, and
        // a null recorded token makes the next call send.
        lastPushTokenRegistered = fcmPushRegistration.getDeviceToken();
    }

    /**
     * Unlike most methods here, this returns synchronously and hands back the remote source's
     * token directly.
     */
    @Override
    public DeviceAuthToken refreshDeviceAuthToken(DeviceAuthToken authToken) {
        return remoteDataSource.refreshDeviceAuthToken(authToken);
    }

    /**
     * No callback, so the outcome of posting appearance data is never reported to the caller.
     */
    @Override
    public void postAppearance(int userId, Appearance appearance) {
        remoteDataSource.postAppearance(userId, appearance);
    }

    @Override
    public void postLocationDirectionsRequest(int locationId, String packageName) {
        remoteDataSource.postLocationDirectionsRequest(locationId, packageName);
    }

    @Override
    public void postSearchUsage(SearchUsage searchThatWasPerformed) {
        remoteDataSource.postSearchUsage(searchThatWasPerformed);
    }

    @Override
    public void prepareChargingSession(ActivationData activationData, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.prepareChargingSession(activationData, callback);
    }

    /**
     * Both charging-session preparations forward the activation data unchanged; this variant also
     * passes the payment method id first.
     */
    @Override
    public void prepareChargingSessionWithGooglePay(String paymentMethodId, ActivationData activationData, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.prepareChargingSessionWithGooglePay(paymentMethodId, activationData, callback);
    }

    @Override
    public void getChargingSession(int sessionId, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.getChargingSession(sessionId, callback);
    }

    /**
     * Offset and count are passed as given, with no conversion to or from pages here.
     */
    @Override
    public void getChargingSessionHistory(int offset, int count, ServiceCallback<List<ChargingSession>> callback) {
        remoteDataSource.getChargingSessionHistory(offset, count, callback);
    }

    /**
     * Forwards only the session id; any session object the caller holds is not updated by this
     * class.
     */
    @Override
    public void activateChargingSession(int sessionId, ServiceCallback<ChargingSession> callback) {
        remoteDataSource.activateChargingSession(sessionId, callback);
    }

    @Override
    public void getPaymentSources(ServiceCallback<List<PaymentSource>> callback) {
        remoteDataSource.getPaymentSources(callback);
    }

    @Override
    public void createCardSetupIntent(ServiceCallback<PaymentSource> callback) {
        remoteDataSource.createCardSetupIntent(callback);
    }

    /**
     * Passes the setup intent id and status strings through without checking them.
     */
    @Override
    public void updateCardSetupIntent(int paymentSourceId, String setupIntentId, String setupIntentStatus, ServiceCallback<PaymentSource> callback) {
        remoteDataSource.updateCardSetupIntent(paymentSourceId, setupIntentId, setupIntentStatus, callback);
    }

    @Override
    public void removePaymentSource(int paymentSourceId, ServiceCallback<Void> callback) {
        remoteDataSource.removePaymentSource(paymentSourceId, callback);
    }

    /**
     * Purchase token and order id are forwarded with the user id, and nothing is returned.
     */
    @Override
    public void associatePurchase(int userId, String purchaseToken, String orderId) {
        remoteDataSource.associatePurchase(userId, purchaseToken, orderId);
    }

    /**
     * Both endpoints are SearchResult objects passed unchanged.
     */
    @Override
    public void getGoogleDirections(SearchResult fromLocation, SearchResult toLocation, ServiceCallback<GoogleDirection> callback) {
        remoteDataSource.getGoogleDirections(fromLocation, toLocation, callback);
    }

    @Override
    public void getMessage(User user, int messageId, ServiceCallback<Message> callback) {
        remoteDataSource.getMessage(user, messageId, callback);
    }

    /**
     * The callback yields an array, not a list, unlike the other collection calls here.
     */
    @Override
    public void getMessages(int userId, ServiceCallback<Message[]> callback) {
        remoteDataSource.getMessages(userId, callback);
    }

    @Override
    public void markMessageRead(Message message, ServiceCallback<Message> callback) {
        remoteDataSource.markMessageRead(message, callback);
    }

    @Override
    public void sendMessage(int senderId, int recipientId, int threadId, String messageText, ServiceCallback<Message> callback) {
        // Arguments keep their order, and threadId goes through as given.
        remoteDataSource.sendMessage(
            senderId,
            recipientId,
            threadId,
            messageText, callback
        );
    }

    /**
     * Both visibility flags are forwarded as given, so each side can be set independently.
     */
    @Override
    public void changeMessageVisibility(int messageId, boolean hiddenFromSender, boolean hiddenFromRecipient, ServiceCallback<Message> callback) {
        remoteDataSource.changeMessageVisibility(messageId, hiddenFromSender, hiddenFromRecipient, callback);
    }

    /**
     * alertType is an int code passed through unchanged.
     */
    @Override
    public void addLocationAlert(User user, int locationId, int alertType, ServiceCallback<LocationAlert> callback) {
        remoteDataSource.addLocationAlert(user, locationId, alertType, callback);
    }

    @Override
    public void getUserLocationAlerts(int locationId, ServiceCallback<List<LocationAlert>> callback) {
        remoteDataSource.getUserLocationAlerts(locationId, callback);
    }

    @Override
    public void removeLocationAlert(int alertId, ServiceCallback<Void> callback) {
        remoteDataSource.removeLocationAlert(alertId, callback);
    }

    /**
     * Each device authorization step (initiate, request token, confirm login) is a single forward,
     * and this class tracks no progress between them.
     */
    @Override
    public void initiateDeviceAuth(ServiceCallback<DeviceAuthCodeResponse> callback) {
        remoteDataSource.initiateDeviceAuth(callback);
    }

    @Override
    public void requestDeviceAuthToken(DeviceAuthTokenRequest deviceAuthTokenRequest, ServiceCallback<DeviceAuthToken> callback) {
        remoteDataSource.requestDeviceAuthToken(deviceAuthTokenRequest, callback);
    }

    @Override
    public void confirmDeviceAuthLogin(String deviceAuthCode, ServiceCallback<Void> serviceCallback) {
        remoteDataSource.confirmDeviceAuthLogin(deviceAuthCode, serviceCallback);
    }

    /**
     * No callback; the count is sent as given.
     */
    @Override
    public void updateUserSignUpReminderCount(int userId, int count) {
        remoteDataSource.updateUserSignUpReminderCount(userId, count);
    }

    /**
     * Deleting the account leaves the recorded push token as it is.
     */
    @Override
    public void deleteAccount(ServiceCallback<Void> serviceCallback) {
        remoteDataSource.deleteAccount(serviceCallback);
    }

    /**
     * Survey event and status updates are one-way, with no callback.
     */
    @Override
    public void sendSurveyPromptEvent(SurveyPromptEvent event) {
        remoteDataSource.sendSurveyPromptEvent(event);
    }

    @Override
    public void updateSurveyPromptStatus(SurveyPrompt surveyPrompt, String status) {
        remoteDataSource.updateSurveyPromptStatus(surveyPrompt, status);
    }

    /**
     * Vehicle fields, year included, arrive as strings and are forwarded without parsing.
     */
    @Override
    public void postVehicleSuggestion(int userID, String year, String make, String model, String trim,
                                      String countryCode, ServiceCallback<Void> callback) {
        remoteDataSource.postVehicleSuggestion(userID, year, make, model, trim, countryCode, callback);
    }
}
