/*
 * Implements the PlugShare data source by turning each request into a call on a PlugShareService
 * built from the injected Retrofit and enqueueing it with a callback adapter, so most methods
 * return at once and report later through their ServiceCallback. Calls that return PwpsResponse
 * wrappers use PwpsRetrofitCallback with the shared Retrofit, plain calls use PSRetrofitCallback,
 * and calls that report nothing back use EmptyCallback. Directions are handed to the Google data
 * source, and token refresh and revoke go to the auth data source created in the constructor. One
 * instance is kept in a static field, so getInstance must run before any request method is used.
 */
package com.quaderix.plugshare.core.data.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

import com.google.android.gms.maps.model.LatLng;
import com.quaderix.plugshare.core.data.AbstractOkHttpIdlingResource;
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource;
import com.quaderix.plugshare.core.data.api.model.EmptyCallback;
import com.quaderix.plugshare.core.data.api.model.PSRetrofitCallback;
import com.quaderix.plugshare.core.data.api.model.PwpsResponse;
import com.quaderix.plugshare.core.data.api.model.PwpsRetrofitCallback;
import com.quaderix.plugshare.core.data.model.Appearance;
import com.quaderix.plugshare.core.data.model.FcmPushRegistration;
import com.quaderix.plugshare.core.data.model.LocationAlert;
import com.quaderix.plugshare.core.data.model.Message;
import com.quaderix.plugshare.core.data.model.MessagePayload;
import com.quaderix.plugshare.core.data.model.PSActivity;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ProfileUpdate;
import com.quaderix.plugshare.core.data.model.RecentlyViewedLocation;
import com.quaderix.plugshare.core.data.model.SearchResult;
import com.quaderix.plugshare.core.data.model.SearchUsage;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthCodeConfirmation;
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
import com.quaderix.plugshare.core.data.model.tracking.DirectionsRequest;
import com.quaderix.plugshare.core.data.survey.SurveyPromptEvent;
import com.quaderix.plugshare.core.data.util.Formatters;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * PlugShare data source backed by the PlugShare web services.
 */

public class PlugShareRemoteDataSource implements PlugShareDataSource {

    /**
     * Handles directions requests; getGoogleDirections only converts search results to coordinates
     * before handing off.
     */
    private final GoogleRemoteDataSource googleRemoteDataSource;

    /**
     * Service proxy created once from the injected Retrofit; every HTTP request in this class goes
     * through it.
     */
    private final PlugShareService api;

    /**
     * Kept beyond building the service because each PwpsRetrofitCallback is given this same
     * instance.
     */
    private final Retrofit retrofit;

    /**
     * Absent when no idling resource is injected; getIdlingResource then returns null.
     */
    @Nullable
    private final AbstractOkHttpIdlingResource idlingResource;

    /**
     * Chooses which pair of client strings the device auth requests send, and is also passed on to
     * the auth data source.
     */
    private final boolean productionEnv;

    /**
     * Shared instance set by the first getInstance call and never replaced or cleared in this
     * class.
     */
    private static PlugShareRemoteDataSource INSTANCE;

    /**
     * Receives the refresh and revoke requests, which return or finish directly rather than
     * through a ServiceCallback.
     */
    private final PlugShareAuthRemoteDataSource authRemoteDataSource;

    /**
     * Only the first call uses its arguments to build the instance; every later call returns that
     * same object and ignores the arguments it was given.
     */
    public static PlugShareRemoteDataSource getInstance(
            OkHttpClient okHttpClient,
            Retrofit retrofit,
            boolean productionEnv,
            GoogleRemoteDataSource googleRemoteDataSource,
            @Nullable AbstractOkHttpIdlingResource idlingResource) {

        if (INSTANCE == null) {
            INSTANCE = new PlugShareRemoteDataSource(okHttpClient, retrofit,
                    productionEnv, googleRemoteDataSource, idlingResource);
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private PlugShareRemoteDataSource(OkHttpClient okHttpClient,
                                      Retrofit retrofit,
                                      boolean productionEnv,
                                      GoogleRemoteDataSource googleRemoteDataSource,
                                      @Nullable AbstractOkHttpIdlingResource idlingResource) {
        this.idlingResource = idlingResource;
        this.productionEnv = productionEnv;
        this.retrofit = retrofit;
        // Built once here, so all requests share the base URL, client and converters configured on
        // the injected Retrofit.
        api = retrofit.create(PlugShareService.class);
        // The OkHttpClient is used only to obtain the auth data source; this class keeps no
        // reference to it.
        this.authRemoteDataSource = PlugShareAuthRemoteDataSource.getInstance(okHttpClient, productionEnv);
        this.googleRemoteDataSource = googleRemoteDataSource;
    }

    @Override
    public void addLocationAlert(User user, int spotId, int alertType,
                                 final ServiceCallback<LocationAlert> callback) {

        // The body holds only the user id and the alert type, while spotId is passed to the
        // service as its own argument.
        Map<String, Integer> body = new HashMap<>();
        body.put("user_id", user.getId());
        body.put("type", alertType);

        Call<LocationAlert> call = api.addLocationAlert(spotId, body);

        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void associatePurchase(int userId,
                                  String productId,
                                  String purchaseToken) {

        // The product and token pair is nested under in_app_purchase_data, giving a body shaped
        // like {in_app_purchase_data: {product_id, purchase_token}}.
        Map<String, String> inAppPurchaseData = new HashMap<>();
        inAppPurchaseData.put("product_id", productId);
        inAppPurchaseData.put("purchase_token", purchaseToken);

        Map<String, Map<String, String>> body = new HashMap<>();
        body.put("in_app_purchase_data", inAppPurchaseData);

        Call<Void> call = api.associatePurchase(userId, body);
        // There is no callback parameter, so the result of the request never reaches the caller.
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void changeMessageVisibility(final int messageId,
                                        final boolean hiddenFromSender,
                                        final boolean hiddenFromRecipient,
                                        final ServiceCallback<Message> callback) {

        // Both flags are always sent, each as the string "1" or "0"; for example hiddenFromSender
        // true and hiddenFromRecipient false give hidden_from_sender "1" and hidden_from_recipient
        // "0". markMessageRead uses the same updateMessage endpoint with a different body.
        Map<String, Object> body = new HashMap<>();

        if (hiddenFromSender) {
            body.put("hidden_from_sender", "1");
        } else {
            body.put("hidden_from_sender", "0");
        }

        if (hiddenFromRecipient) {
            body.put("hidden_from_recipient", "1");
        } else {
            body.put("hidden_from_recipient", "0");
        }

        Call<Message> call = api.updateMessage(messageId, body);

        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void confirmDeviceAuthLogin(String code,
                                       ServiceCallback<Void> serviceCallback) {

        // The confirmation pairs the entered code with a fixed true flag, so this method only ever
        // sends that value for the flag.
        DeviceAuthCodeConfirmation deviceAuthCodeConfirmation = new DeviceAuthCodeConfirmation(
                code, true);

        Call<Void> call = api.confirmDeviceAuthLogin(deviceAuthCodeConfirmation);
        call.enqueue(new PSRetrofitCallback<>(serviceCallback));
    }

    @Override
    public void deleteAccount(ServiceCallback<Void> serviceCallback) {
        Call<Void> call = api.deleteAccount();
        call.enqueue(new PSRetrofitCallback<>(serviceCallback));
    }

    @Override
    public void changeProfilePhoto(User user, File file,
                                   final ServiceCallback<Photo> callback) {

        // The part is always labelled image/jpeg whatever the file holds, and is sent under the
        // form field "photo" with the file's own name.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("photo", file.getName(), requestFile);

        Call<Photo> call = api.changeProfilePhoto(user.getId(), body);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void createCardSetupIntent(ServiceCallback<PaymentSource> serviceCallback) {
        // The only field sent is type "card"; the PaymentSource in the reply reaches the caller
        // through PwpsRetrofitCallback.
        Map<String, String> body = new HashMap<>();
        body.put("type", "card");

        Call<PwpsResponse<PaymentSource>> call = api.createCardSetupIntent(body);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void getChargingSession(
            int sessionId, ServiceCallback<ChargingSession> serviceCallback) {
        Call<PwpsResponse<ChargingSession>> call = api.getChargingSession(sessionId);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void getChargingSessionHistory(
            int offset, int count, ServiceCallback<List<ChargingSession>> serviceCallback) {
        // Paging here is offset then count, unlike getReviews, which takes count then page.
        Call<PwpsResponse<List<ChargingSession>>> call = api.getChargingHistory(offset, count);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void activateChargingSession(
            int sessionId, ServiceCallback<ChargingSession> serviceCallback) {
        Call<PwpsResponse<ChargingSession>> call = api.activateChargingSession(sessionId);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    @Nullable
    public IdlingResource getIdlingResource() {
        // Unwraps the injected wrapper so test code can register it; without one the result is
        // null.
        if (idlingResource != null) {
            return idlingResource.getIdlingResource();
        }
        return null;
    }

    @Override
    public void getLocationCountInRegion(double latitude, double longitude,
                                         double spanLat, double spanLng,
                                         Map<String, String> filterOptions,
                                         final ServiceCallback<LocationsInRegionResponse> callback) {

        // The centre, the spans and the filter map are passed to the service unchanged, with no
        // checking or defaults added here.
        Call<LocationsInRegionResponse> call = api.getLocationCountInRegion(
                latitude,
                longitude,
                spanLat,
                spanLng,
                filterOptions);

        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getLocationJitStatus(int spotId, final ServiceCallback<List<JitStation>> callback) {
        Call<List<JitStation>> call = api.getLocationJitStatus(spotId);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getMessage(User user, int messageId,
                           ServiceCallback<Message> callback) {
        // Besides the message id, the user's email and password are handed to the service call.
        Call<Message> call = api.getMessage(messageId,
                user.getEmail(), user.getPassword());
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getMessages(int userId, ServiceCallback<Message[]> callback) {
        Call<Message[]> call = api.getMessages(userId);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getNearbyActivities(int count, int radius, double latitude,
                                    double longitude, @Nullable Date afterDate, String types,
                                    final ServiceCallback<List<PSActivity>> callback) {
        // A null afterDate leaves dateString null and is passed through as null. Otherwise the date
        // is formatted by Formatters before it is sent.
        String dateString = null;

        if (afterDate != null) {
            dateString = Formatters.toPlugshareFormattedDate(afterDate);
        }

        // dateString is null when afterDate was null, as described above.
        Call<List<PSActivity>> call = api.getNearbyActivities(count, radius, latitude,
                longitude, dateString, types);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getPaymentSources(ServiceCallback<List<PaymentSource>> serviceCallback) {
        Call<PwpsResponse<List<PaymentSource>>> call = api.getPaymentSources();
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void getRecentlyViewedLocations(int count,
                                           final ServiceCallback<List<RecentlyViewedLocation>>
                                                   callback) {
        Call<List<RecentlyViewedLocation>> call = api.getRecentlyViewedLocations(count);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getReviews(int spotId, int count, int page,
                           final ServiceCallback<List<Review>> callback) {
        // Arguments go in the order spot, count, page.
        Call<List<Review>> call = api.getReviews(spotId, count, page);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getUser(int userId, final ServiceCallback<User> callback) {
        Call<User> call = api.getUser(userId);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getGoogleDirections(
            SearchResult fromSearchResult,
            SearchResult toSearchResult,
            ServiceCallback<GoogleDirection> callback) {

        // Each endpoint is resolved the same way: results of the geolocation type use their own
        // LatLng, and all other results must carry a location whose latitude and longitude are
        // copied into a new LatLng.
        LatLng fromLatLng;
        LatLng toLatLng;

        // Results of source type 1016 carry their own LatLng.
        if (fromSearchResult.getSourceType() == SearchResult.TYPE_GEOLOCATION) {
            fromLatLng = fromSearchResult.getLatLng();
        } else {
            // getLocation() is dereferenced directly, so a non-geolocation result without a
            // location stops here with a NullPointerException.
            double latitude = fromSearchResult.getLocation().getLatitude();
            double longitude = fromSearchResult.getLocation().getLongitude();
            fromLatLng = new LatLng(latitude, longitude);
        }

        if (toSearchResult.getSourceType() == SearchResult.TYPE_GEOLOCATION) {
            toLatLng = toSearchResult.getLatLng();
        } else {
            double latitude = toSearchResult.getLocation().getLatitude();
            double longitude = toSearchResult.getLocation().getLongitude();
            toLatLng = new LatLng(latitude, longitude);
        }

        // The caller's callback goes straight to the Google data source, so the result and any
        // failure come from there.
        googleRemoteDataSource.getDirections(fromLatLng, toLatLng, callback);
    }

    @Override
    public void getUserActivity(int page, int count,
                                final ServiceCallback<List<PSActivity>> callback) {
        // Arguments go in the order page, count, the reverse of getUserBookmarkedActivities, which
        // takes userId then count.
        Call<List<PSActivity>> call = api.getUserActivity(page, count);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getUserBookmarkedActivities(int userId, int count,
                                            @Nullable Date afterDate,
                                            String types, final ServiceCallback
                                                    <List<PSActivity>> callback) {

        // Same null handling as in getNearbyActivities: only a non-null afterDate is formatted
        // with Formatters.
        String dateString = null;

        if (afterDate != null) {
            dateString = Formatters.toPlugshareFormattedDate(afterDate);
        }

        Call<List<PSActivity>> call = api.getUserBookmarkedActivities(userId, count,
                dateString, types);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void getUserLocationAlerts(int locationId, final ServiceCallback<List<LocationAlert>>
            serviceCallback) {
        Call<List<LocationAlert>> call = api.getLocationAlerts(locationId);
        call.enqueue(new PSRetrofitCallback<>(serviceCallback));
    }

    @Override
    public void getUsersReviews(
            int locationId, int count, final ServiceCallback<UserReviewsResponse> callback) {
        Call<UserReviewsResponse> call = api.getUsersReviews(locationId, count);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void initiateDeviceAuth(final ServiceCallback<DeviceAuthCodeResponse> serviceCallback) {
        String credentials;

        // The same flag picks the basic-auth pair here and the client_id below, so the body's
        // client_id always matches the id inside the credentials header.
        if (this.productionEnv) {
            credentials = Credentials.basic("PRODUCTION_CLIENT_ID", "PRODUCTION_CLIENT_SECRET");
        } else {
            credentials = Credentials.basic("STAGING_CLIENT_ID", "STAGING_CLIENT_SECRET");
        }

        Map<String, String> body = new HashMap<>();

        if (this.productionEnv) {
            body.put("client_id", "PRODUCTION_CLIENT_ID");
        } else {
            body.put("client_id", "STAGING_CLIENT_ID");
        }

        // Credentials go to the service separately from the body that carries client_id.
        Call<DeviceAuthCodeResponse> call = api.initiateDeviceAuth(credentials, body);
        call.enqueue(new PSRetrofitCallback<>(serviceCallback));
    }

    @Override
    public void markMessageRead(final Message message,
                                final ServiceCallback<Message> callback) {
        Map<String, Object> body = new HashMap<>();
        // Only the status key is sent, set to Message.STATUS_READ, so this call changes no other
        // field of the message.
        body.put("status", Message.STATUS_READ);

        Call<Message> call = api.updateMessage(message.getId(), body);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void postAppearance(int userId, Appearance appearance) {
        // The Appearance object is posted as given, and the reply is dropped by EmptyCallback.
        Call<Void> call = api.postAppearance(userId, appearance);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void postLocationDirectionsRequest(int spotId, String packageName) {
        Call<Void> call = api.postLocationDirectionsRequest(
                spotId, new DirectionsRequest(packageName));
        // Only the package name is wrapped in the request. Nothing is reported back to the
        // caller.
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void postSearchUsage(SearchUsage searchUsage) {
        // No result or error is reported back; EmptyCallback takes the reply.
        Call<Void> call = api.postSearchUsage(searchUsage);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void prepareChargingSession(
            ActivationData activationData,
            ServiceCallback<ChargingSession> serviceCallback) {
        Call<PwpsResponse<ChargingSession>> call = api.prepareChargingSession(activationData);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void prepareChargingSessionWithGooglePay(
            String paymentMethodId, ActivationData activationData,
            ServiceCallback<ChargingSession> serviceCallback) {
        // First step of two: the payment method id is registered as a card source, and the
        // charging session is prepared only after that succeeds.
        Map<String, String> body = new HashMap<>();
        body.put("type", "card");
        body.put("payment_method_id", paymentMethodId);

        Call<PwpsResponse<PaymentSource>> call = api.addGooglePaySource(body);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, new ServiceCallback<PaymentSource>() {
            @Override
            public void onSuccess(PaymentSource paymentSource) {
                // The new source id is written into the caller's ActivationData object, so the
                // caller sees it changed after this step.
                activationData.setSourceId(paymentSource.getId());
                // The second request reuses the caller's callback, so the caller gets either the
                // prepared session or the failure of this second step.
                prepareChargingSession(activationData, serviceCallback);
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failure in the first step is forwarded as is and prepareChargingSession is
                // never called.
                serviceCallback.onFailure(errorMessage);
            }
        }));
    }

    @Override
    public DeviceAuthToken refreshDeviceAuthToken(DeviceAuthToken deviceAuthToken) {
        // The refresh token is exchanged through the auth data source and the result is returned
        // directly rather than through a callback.
        DeviceAuthToken newToken = authRemoteDataSource.refreshToken(deviceAuthToken.getRefreshToken());

        if (newToken != null) {
            // The caller's token object is updated in place and returned, so other holders of that
            // object see the new values; when the refresh yields null, the method returns null and
            // leaves the old token untouched.
            deviceAuthToken.updateTokenFromRefresh(newToken);
            return deviceAuthToken;
        } else {
            return null;
        }
    }

    @Override
    public void registerDevice(
            FcmPushRegistration fcmPushRegistration) {
        // Registration is sent and its reply dropped; unregisterDevice follows the same pattern
        // with its own endpoint.
        Call<Void> call = api.registerDevice(fcmPushRegistration);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void removeLocationAlert(int spotAlertId, final ServiceCallback<Void> callback) {
        Call<Void> call = api.deleteLocationAlert(spotAlertId);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void removePaymentSource(int id, ServiceCallback<Void> serviceCallback) {
        // Goes through PwpsRetrofitCallback even though the payload is Void, so the caller only
        // learns success or failure.
        Call<PwpsResponse<Void>> call = api.removePaymentSource(id);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void requestDeviceAuthToken(DeviceAuthTokenRequest deviceAuthTokenRequest,
                                       final ServiceCallback<DeviceAuthToken> callback) {
        String credentials;

        if (this.productionEnv) {
            // Same choice as in initiateDeviceAuth; the request object is sent unchanged together
            // with the credentials.
            credentials = Credentials.basic("PRODUCTION_CLIENT_ID", "PRODUCTION_CLIENT_SECRET");
        } else {
            credentials = Credentials.basic("STAGING_CLIENT_ID", "STAGING_CLIENT_SECRET");
        }

        Call<DeviceAuthToken> call = api.requestDeviceAuthToken(credentials, deviceAuthTokenRequest);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void revokeToken(DeviceAuthToken deviceAuthToken) {
        // Revocation is keyed by the refresh token alone and reports nothing to the caller.
        authRemoteDataSource.revokeToken(deviceAuthToken.getRefreshToken());
    }

    @Override
    public void sendMessage(int senderId, int recipientId, int threadId,
                            String messageText, final ServiceCallback<Message> callback) {
        // The recipient goes in the call path, while the sender, thread and text go in the
        // payload.
        MessagePayload payload = new MessagePayload(senderId, threadId, messageText);
        Call<Message> call = api.sendMessage(recipientId, payload);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }

    @Override
    public void sendSurveyPromptEvent(SurveyPromptEvent surveyPromptEvent) {
        Call<Void> call = api.sendSurveyPromptEvent(surveyPromptEvent);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void unregisterDevice(FcmPushRegistration fcmPushRegistration) {
        Call<Void> call = api.unregisterDevice(fcmPushRegistration);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void updateCardSetupIntent(
            int id, String setupIntentId, String setupIntentStatus,
            ServiceCallback<PaymentSource> serviceCallback) {
        // The card type, status and intent id go in the body, while the source id is passed to the
        // service separately.
        Map<String, String> body = new HashMap<>();
        body.put("type", "card");
        body.put("setup_intent_status", setupIntentStatus);
        body.put("setup_intent_id", setupIntentId);

        Call<PwpsResponse<PaymentSource>> call = api.updateCardSetupIntent(id, body);
        call.enqueue(new PwpsRetrofitCallback<>(retrofit, serviceCallback));
    }

    @Override
    public void updateSurveyPromptStatus(SurveyPrompt surveyPrompt, String status) {
        Map<String, String> body = new HashMap<>();
        // responded_type is added only when the prompt has one; for example a prompt with a null
        // responded type gives a body holding only status.
        body.put("status", status);

        if (surveyPrompt.getRespondedType() != null) {
            body.put("responded_type", surveyPrompt.getRespondedType());
        }

        // The prompt's uuid, not a numeric id, identifies it to the service.
        Call<Void> call = api.updateSurveyPromptStatus(surveyPrompt.getUuid(), body);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void updateUserProfile(User user, ProfileUpdate profileUpdate,
                                  final ServiceCallback<User> serviceCallback) {

        Call<User> call = api.updateUserProfile(user.getId(), profileUpdate);

        // Unlike the other methods, this one handles the Retrofit response itself instead of
        // wrapping the callback in PSRetrofitCallback.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                // On success the body is passed on as Retrofit returns it, which can be null when
                // the reply has no content.
                if (response.isSuccessful()) {
                    serviceCallback.onSuccess(response.body());
                } else if (response.errorBody() != null) {
                    try {
                        // The raw error body text becomes the failure message without being
                        // parsed.
                        String errorMessage = response.errorBody().string();
                        serviceCallback.onFailure(errorMessage);
                    } catch (IOException e) {
                        // If the error body cannot be read the failure message is null and the
                        // exception is only printed.
                        serviceCallback.onFailure(null);
                        e.printStackTrace();
                    }

                } else {
                    // An unsuccessful response with no error body also gives a null message.
                    serviceCallback.onFailure(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                // Transport failures report a null message, and the Throwable is not passed on.
                serviceCallback.onFailure(null);
            }
        });
    }

    @Override
    public void updateUserSignUpReminderCount(int userId, int signUpReminderCount) {
        // The count is nested under ad_attribution_data, giving {ad_attribution_data:
        // {signup_reminder_count: n}}.
        Map<String, Integer> adAttributionData = new HashMap<>();
        adAttributionData.put("signup_reminder_count", signUpReminderCount);

        Map<String, Map<String, Integer>> body;
        body = new HashMap<>();
        body.put("ad_attribution_data", adAttributionData);

        // The service returns a User, but EmptyCallback drops it, so the caller never sees the
        // updated profile.
        Call<User> call = api.updateUserAdAttribution(userId, body);
        call.enqueue(new EmptyCallback<>());
    }

    @Override
    public void postVehicleSuggestion(int userID, String year, String make, String model, String trim,
                                      String countryCode, ServiceCallback<Void> callback) {
        // All five values are put into the map as given, including nulls, since HashMap accepts
        // null values and nothing here filters them out.
        Map<String, String> body = new HashMap<>();
        body.put("year", year);
        body.put("make", make);
        body.put("model", model);
        body.put("trim", trim);
        body.put("country_code", countryCode);

        Call<Void> call = api.postVehicleSuggestion(userID, body);
        call.enqueue(new PSRetrofitCallback<>(callback));
    }
}
