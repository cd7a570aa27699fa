/*
 * Defines the app's backend operations, grouped by comment into auth, profile, messaging,
 * activity, photos, push, map, analytics, reviews, directions, charging and payments, surveys and
 * vehicles. Most methods report their outcome later through a ServiceCallback. Ten return void
 * with no callback, so their callers never learn whether they worked. Apart from
 * getIdlingResource, refreshDeviceAuthToken is the only method that hands back a value directly.
 */
package com.quaderix.plugshare.core.data.api;

import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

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

public interface PlugShareDataSource {
    /**
     * Implementations may return null here, so tests that register this with Espresso to wait on
     * pending work must check for null first.
     */
    @Nullable
    IdlingResource getIdlingResource();

    /* User Auth */
    void initiateDeviceAuth(ServiceCallback<DeviceAuthCodeResponse> callback);
    /**
     * The callback's type is Void, so it carries no data back, only the outcome of confirming the
     * code.
     */
    void confirmDeviceAuthLogin(String code, ServiceCallback<Void> callback);
    /**
     * No callback is taken, so a failed revocation is not reported to the caller.
     */
    void revokeToken(DeviceAuthToken deviceAuthToken);
    void requestDeviceAuthToken(DeviceAuthTokenRequest deviceAuthTokenRequest, ServiceCallback<DeviceAuthToken> callback);
    /**
     * Unlike its neighbours, this returns the token instead of taking a callback, so whatever work
     * the refresh needs happens on the calling thread before it returns.
     */
    DeviceAuthToken refreshDeviceAuthToken(DeviceAuthToken token);
    void deleteAccount(ServiceCallback<Void> callback);

    /* User Profile */
    void getUser(int id, ServiceCallback<User> callback);
    void getRecentlyViewedLocations(int count, ServiceCallback<List<RecentlyViewedLocation>> callback);
    void updateUserProfile(User user, ProfileUpdate profileUpdate, ServiceCallback<User> callback);
    /**
     * This call also takes no callback, and both arguments are plain ints, so swapping the user id
     * and the count still compiles.
     */
    void updateUserSignUpReminderCount(int id, int count);
    void getUserLocationAlerts(int locationId, ServiceCallback<List<LocationAlert>> callback);
    void removeLocationAlert(int id, ServiceCallback<Void> callback);
    /**
     * alertType is a bare int, and the values it may take are not defined in this interface.
     */
    void addLocationAlert(User user, int locationId, int alertType, ServiceCallback<LocationAlert> callback);

    /* User Messaging */
    void getMessages(int id, ServiceCallback<Message[]> callback);
    /**
     * getMessages just above delivers a Message array, while this and the other messaging calls
     * each deliver a single Message.
     */
    void getMessage(User user, int id, ServiceCallback<Message> callback);
    void sendMessage(int senderId, int recipientId, int threadId, String messageText, ServiceCallback<Message> callback);
    void markMessageRead(Message message, ServiceCallback<Message> callback);
    /**
     * The two hidden flags are set independently, so a message can be hidden from the sender, the
     * recipient, both or neither.
     */
    void changeMessageVisibility(int messageId, boolean hiddenFromSender, boolean hiddenFromRecipient, ServiceCallback<Message> callback);

    /* User Activity */
    void getUserActivity(int page, int count, ServiceCallback<List<PSActivity>> callback);
    /**
     * afterDate may be null; types has no such annotation.
     */
    void getUserBookmarkedActivities(int userId, int count, @Nullable Date afterDate, String types, ServiceCallback<List<PSActivity>> callback);

    /* User Photos */
    void changeProfilePhoto(User user, File fullImageFile, ServiceCallback<Photo> callback);

    /* Push Notifications */
    void registerDevice(FcmPushRegistration fcmPushRegistration);
    /**
     * Registration and unregistration take no callback, so their results are not reported back.
     */
    void unregisterDevice(FcmPushRegistration fcmPushRegistration);

    /* Map Calls */
    void getNearbyActivities(int count, int radius, double latitude, double longitude, @Nullable Date afterDate, String types, ServiceCallback<List<PSActivity>> callback);
    /**
     * The region is given by its centre (latitude, longitude) and its span (spanLat, spanLng), not
     * by its corners. All four are doubles, so swapping them still compiles.
     */
    void getLocationCountInRegion(double latitude, double longitude, double spanLat, double spanLng, Map<String, String> filterOptions, ServiceCallback<LocationsInRegionResponse> callback);

    /* Analytics */
    void postLocationDirectionsRequest(int locationId, String packageName);
    /**
     * The analytics calls take no callbacks and deliver nothing back to the caller.
     */
    void postAppearance(int userId, Appearance appearance);
    void postSearchUsage(SearchUsage searchUsage);

    /* User Reviews */
    void getReviews(int locationId, int count, int page, ServiceCallback<List<Review>> callback);
    /**
     * Unlike getReviews, this takes no page argument, only locationId and count.
     */
    void getUsersReviews(int locationId, int count, ServiceCallback<UserReviewsResponse> callback);

    /* Google */
    void getGoogleDirections(SearchResult origin, SearchResult destination, ServiceCallback<GoogleDirection> callback);

    /* PWPS */
    void getLocationJitStatus(int locationId, ServiceCallback<List<JitStation>> callback);
    void prepareChargingSession(ActivationData activationData, ServiceCallback<ChargingSession> callback);
    /**
     * Takes the same ActivationData as prepareChargingSession, with a paymentMethodId string
     * placed ahead of it.
     */
    void prepareChargingSessionWithGooglePay(String paymentMethodId, ActivationData activationData, ServiceCallback<ChargingSession> callback);
    void activateChargingSession(int chargingSessionId, ServiceCallback<ChargingSession> callback);
    /**
     * associatePurchase takes no callback, so a failure to link the purchase to the session is not
     * reported.
     */
    void associatePurchase(int chargingSessionId, String purchaseToken, String purchaseId);
    void getChargingSession(int chargingSessionId, ServiceCallback<ChargingSession> callback);
    /**
     * offset comes before count here, while getReviews takes count before page. Both are ints, so
     * a swap still compiles.
     */
    void getChargingSessionHistory(int offset, int count, ServiceCallback<List<ChargingSession>> callback);
    void getPaymentSources(ServiceCallback<List<PaymentSource>> callback);
    void createCardSetupIntent(ServiceCallback<PaymentSource> callback);
    /**
     * The setup intent id and status are passed as plain Strings, so their allowed values are not
     * checked here.
     */
    void updateCardSetupIntent(int paymentSourceId, String setupIntentId, String setupIntentStatus, ServiceCallback<PaymentSource> callback);
    void removePaymentSource(int paymentSourceId, ServiceCallback<Void> callback);

    /* Surveys */
    void sendSurveyPromptEvent(SurveyPromptEvent promptEvent);
    /**
     * Both survey calls, this one and sendSurveyPromptEvent, take no callback, and surveyStatus is
     * a free-form String.
     */
    void updateSurveyPromptStatus(SurveyPrompt prompt, String surveyStatus);

    /* Vehicles */
    void postVehicleSuggestion(int userID, String year, String make, String model, String trim,
                               String countryCode, ServiceCallback<Void> callback);
}
