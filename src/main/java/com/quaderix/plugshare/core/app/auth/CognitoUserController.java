/*
 * Signs users in and out through AWS Cognito (email and password, hosted-UI social providers, or a
 * separate device auth token) and keeps the signed-in User cached in memory, in a JSON file and as
 * an AccountManager account. initialize(context) restores the saved user, starts AWSMobileClient,
 * builds the user pool and then chooses to reload, clear or keep the profile based on the reported
 * user state; getJwt returns null until that callback has run. The sign-in paths all end in
 * loadSignedInUser. It decodes the ID token, fetches the user by an id claim, saves it, updates
 * bookmarks and monitoring properties, and lets the caller notify the UserStateListener. A
 * non-null deviceAuthToken, persisted as JSON in preferences, counts as signed in and sends
 * signOut down its own revoke-and-clear branch.
 */
package com.quaderix.plugshare.core.app.auth;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.HostedUIOptions;
import com.amazonaws.mobile.client.SignInUIOptions;
import com.amazonaws.mobile.client.SignOutOptions;
import com.amazonaws.mobile.client.UserState;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quaderix.plugshare.core.app.monitoring.property.DisplayNameProperty;
import com.quaderix.plugshare.core.app.monitoring.property.EmailMonitoringProperty;
import com.quaderix.plugshare.core.app.monitoring.property.HasCheckedInMonitoringProperty;
import com.quaderix.plugshare.core.app.monitoring.property.NotificationPermissionProperty;
import com.quaderix.plugshare.core.app.monitoring.property.NumberOfVehiclesProperty;
import com.quaderix.plugshare.core.app.monitoring.property.UserSignedInMonitoringProperty;
import com.quaderix.plugshare.core.app.monitoring.property.ZipCodeProperty;
import com.quaderix.plugshare.core.data.GsonFactory;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepository;
import com.quaderix.plugshare.core.data.model.PasswordPolicy;
import com.quaderix.plugshare.core.data.model.ProfileUpdate;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken;
import com.quaderix.plugshare.core.data.reviews.ReviewRepository;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through the static INSTANCE created by getInstance; satisfies JwtProvider with getJwt.
 */
public class CognitoUserController implements JwtProvider {

    /**
     * Provider names handed to the hosted UI. The Google one is also compared in
     * signInWithIdentityProvider to pick the reported method, and any other provider maps to
     * METHOD_APPLE.
     */
    private static final String IDENTITY_PROVIDER_APPLE = "SignInWithApple";
    private static final String IDENTITY_PROVIDER_GOOGLE = "Google";

    /**
     * Values passed to SignInCallback.onSuccess to say how the user signed in; the device auth
     * path passes null instead.
     */
    public static final String METHOD_EMAIL = "email";
    public static final String METHOD_APPLE = "apple";
    public static final String METHOD_GOOGLE = "google";

    /**
     * Legacy credential keys; this class only reads them (hasLegacyLogin, getLegacyLoginEmail) and
     * removes them (removeLegacyLogin).
     */
    private static final String PREF_KEY_USER_EMAIL = "user";
    private static final String PREF_KEY_USER_PASSWORD = "password";
    /**
     * Holds the Gson JSON of the DeviceAuthToken; written by storeDeviceAuthToken, read by the
     * constructor and removed by the device-token branch of signOut.
     */
    private static final String PREF_KEY_DEVICE_AUTH_TOKEN = "device_auth_token";
    /**
     * File name resolved with getFileStreamPath in the app's private files directory;
     * saveUserToDisk writes it, loadUserFromDisk reads it and clearUser deletes it.
     */
    private static final String FILE_USER_OBJECT = "saved_user";
    /**
     * Browser package preferred for the hosted sign-in custom tab whenever it is installed and
     * enabled.
     */
    private static final String CHROME_PACKAGE = "com.android.chrome";

    private static final String TAG = "CognitoUserController";
    /**
     * Lazily created by getInstance without synchronization, so the arguments of the first call
     * are the ones kept.
     */
    private static CognitoUserController INSTANCE;
    private final AppConfig appConfig;
    private final AccountManager accountManager;
    private final AWSMobileClient awsMobileClient;
    private final BookmarkRepository bookmarkRepository;
    private final PlugShareDataSource repository;
    private final ReviewRepository reviewRepository;
    private final SharedPreferences preferences;
    /**
     * Mirrors the email_verified claim of the last parsed ID token; reset to false on sign-out
     * states and by clearUser.
     */
    private boolean userEmailVerified = false;
    /**
     * True when the last parsed ID token carried an identities claim; clearUser leaves it
     * unchanged, and isSocialSignInUser hides it while signed out.
     */
    private boolean socialSignInUser = false;
    /**
     * Stays null until initialize's callback builds it, and logInUnmigratedUser dereferences it,
     * so that fallback needs initialization to have finished.
     */
    private CognitoUserPool cognitoUserPool;
    /**
     * Set in initialize's onResult; until then getJwt returns null even if the SDK holds a
     * session.
     */
    private boolean isAwsMobileClientInitialized;
    /**
     * Present while signed in through signInWithDeviceAuth; replaced by refreshToken and cleared
     * by signOut or a failed device sign-in. While non-null, isSignedIn is true whatever the AWS
     * state is.
     */
    private DeviceAuthToken deviceAuthToken;
    /**
     * Cached profile from the backend or from disk; null after clearUser and before any load.
     */
    private User user;
    /**
     * Only one listener is held; each setUserStateListener call replaces the previous one.
     */
    private UserStateListener userStateListener;

    /**
     * Private so getInstance controls creation. A stored device token is restored here, so
     * isSignedIn can be true before initialize runs.
     */
    private CognitoUserController(AccountManager accountManager,
                                  PlugShareDataSource repository,
                                  ReviewRepository reviewRepository,
                                  BookmarkRepository bookmarkRepository,
                                  SharedPreferences preferences,
                                  AppConfig appConfig) {
        this.accountManager = accountManager;
        this.repository = repository;
        this.reviewRepository = reviewRepository;
        this.bookmarkRepository = bookmarkRepository;
        this.preferences = preferences;
        this.appConfig = appConfig;
        awsMobileClient = AWSMobileClient.getInstance();
        deviceAuthToken = retrieveStoredDeviceAuthToken();
    }

    /**
     * Adds an account named with the cached user's email, without password or extras; user must be
     * non-null. Callers first check getSignedInAccountManagerAccount so they do not add the same
     * name twice.
     */
    private void addAccountToAccountManager() {
        String email = user.getEmail();
        Account account = new Account(email, "plugshare.com");
        accountManager.addAccountExplicitly(account, null, null);
    }

    /**
     * Removes local traces of the current user: the AccountManager account, the in-memory user and
     * verification flag, the saved file, and cached reviews and bookmarks, then reports sign-out
     * to monitoring. It does not touch deviceAuthToken or the AWS session.
     */
    private void clearUser(Context context, Handler handler) {
        // The account lookup matches on user.getEmail(), so it has to run before user is set to
        // null a few lines below.
        Account account = getSignedInAccountManagerAccount();
        if (account != null) {
            accountManager.removeAccount(account, null, handler);
        }
        user = null;
        userEmailVerified = false;
        // The boolean result of delete is ignored, so a file that was never written is not an
        // error.
        context.getFileStreamPath(FILE_USER_OBJECT).delete();
        reviewRepository.clearUserData();
        bookmarkRepository.clearCachedUserBookmarks();

        Monitoring.userSignOut();
        Monitoring.setProperties(new UserSignedInMonitoringProperty(false));
    }

    /**
     * Chooses the browser for the custom tab: CHROME_PACKAGE when installed and enabled, otherwise
     * the first custom-tabs-capable browser, otherwise null. For example, if CHROME_PACKAGE is not
     * installed and one other browser supports custom tabs, the NameNotFoundException branch
     * returns that browser's package.
     */
    @Nullable
    private String getCustomTabBrowserPackage(Context context) {
        PackageManager pm = context.getPackageManager();

        ArrayList<ResolveInfo> packagesSupportingCustomTabs = getCustomTabsPackages(context);

        // The first entry is taken in the order that queryIntentActivities returned, with null
        // when no browser qualifies.
        String packageName = packagesSupportingCustomTabs.size() > 0
                ? packagesSupportingCustomTabs.get(0).activityInfo.packageName : null;

        boolean isChromeEnabled;
        try {
            isChromeEnabled = pm.getApplicationInfo(CHROME_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getCustomTabBrowserPackage: " + e.getLocalizedMessage());
            return packageName;
        }
        // An enabled CHROME_PACKAGE wins even when it did not appear in the custom-tabs list, and
        // a disabled one falls back to packageName.
        return isChromeEnabled ? CHROME_PACKAGE : packageName;
    }

    /**
     * Lists the browsers that can host a custom tab: every activity that resolves a generic http
     * VIEW intent is kept only if its package also resolves the custom tabs service action.
     */
    private ArrayList<ResolveInfo> getCustomTabsPackages(Context context) {
        PackageManager pm = context.getPackageManager();

        Intent browserIntent = new Intent();
        // An http URI with an empty scheme-specific part is enough for browsers to match, with no
        // real address needed.
        browserIntent.setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));

        List<ResolveInfo> resolvedActivityList =
                pm.queryIntentActivities(browserIntent, 0);
        ArrayList<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();

        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);

            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }
        return packagesSupportingCustomTabs;
    }

    /**
     * Returns the existing instance when there is one, ignoring the new arguments.
     */
    public static CognitoUserController getInstance(AccountManager accountManager,
                                                    PlugShareDataSource repository,
                                                    ReviewRepository reviewRepository,
                                                    BookmarkRepository bookmarkRepository,
                                                    SharedPreferences preferences,
                                                    AppConfig appConfig) {
        if (INSTANCE == null) {
            INSTANCE = new CognitoUserController(accountManager,
                    repository,
                    reviewRepository,
                    bookmarkRepository,
                    preferences,
                    appConfig);
        }
        return INSTANCE;
    }

    /**
     * Looks for this app's account type with a name equal to the cached user's email; it reads
     * user, so it needs a loaded profile.
     */
    @Nullable
    private Account getSignedInAccountManagerAccount() {
        for (Account account : accountManager.getAccountsByType("plugshare.com")) {
            // Only the account whose name matches the signed-in user's email counts
            if (account.name.equals(user.getEmail())) {
                return account;
            }
        }

        return null;
    }

    /**
     * Turns an AWS sign-in result into app state. Only SignInState.DONE proceeds: the profile is
     * loaded with the current JWT, the AccountManager account is added if it is missing, the
     * caller gets the method, and then the listener hears userSignedIn. Any other state fails with
     * an Exception whose message is that state's name.
     */
    private void handleAWSSignIn(Context context, String method, SignInResult result, SignInCallback callback) {
        if (result.getSignInState().equals(SignInState.DONE)) {
            // getJwt returns the AWS ID token here only if initialize has already completed;
            // otherwise it returns null and loadSignedInUser reports a null exception.
            loadSignedInUser(context, getJwt(), new LoadUserCallback() {
                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }

                @Override
                public void onSuccess() {
                    if (getSignedInAccountManagerAccount() == null) {
                        addAccountToAccountManager();
                    }
                    callback.onSuccess(method);
                    if (userStateListener != null) {
                        userStateListener.userSignedIn();
                    }
                }
            });
        } else {
            // Non-final states such as a required challenge are reported as failures instead of
            // being continued.
            callback.onFailure(new Exception(result.getSignInState().toString()));
        }
    }

    /**
     * Loads the backend profile for an ID token. The payload is decoded, parseJwt updates the
     * flags, and the custom id claim selects which user to fetch. For example, a claim of "42"
     * fetches user 42 and a missing claim fetches user 0. A non-numeric claim throws
     * NumberFormatException, which the outer catch passes to callback.
     */
    private void loadSignedInUser(Context context, String jwt, @Nullable LoadUserCallback callback) {
        if (jwt != null) {
            try {
                JSONObject payload = CognitoJWTParser.getPayload(jwt);

                parseJwt(jwt);

                String userId = payload.has("custom:plugshare_id") ?
                        payload.getString("custom:plugshare_id") : null;

                repository.getUser(Integer.parseInt(userId != null ? userId : "0"), new ServiceCallback<User>() {
                    @Override
                    public void onSuccess(User fetchedUser) {
                        // The user is assigned before saveUserToDisk because that method writes
                        // the field, not the argument.
                        user = fetchedUser;
                        saveUserToDisk(context);

                        // A null bookmark list becomes an empty list so the repository's cache is
                        // reset rather than left with another user's entries.
                        bookmarkRepository.setUserBookmarks(user.getBookmarks() != null ? user.getBookmarks() : new ArrayList<>());

                        // A missing vehicles list counts as zero for the monitoring property.
                        int vehicleCount = user.getVehicles() != null ? user.getVehicles().size() : 0;

                        Monitoring.changeUser(String.valueOf(user.getId()));
                        Monitoring.setProperties(
                                new UserSignedInMonitoringProperty(true),
                                new EmailMonitoringProperty(user.getEmail()),
                                new DisplayNameProperty(user.getDisplayName()),
                                new ZipCodeProperty(user.getZipCode()),
                                new NumberOfVehiclesProperty(vehicleCount),
                                new HasCheckedInMonitoringProperty(user.getReviewCount() > 0)
                        );

                        // POST_NOTIFICATIONS is a runtime permission only from API 33, which
                        // matches the RequiresApi on the helper.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            registerNotificationPermissionProperty(context);
                        }

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Log.d(TAG, "onFailure() called with: errorMessage = [" + errorMessage + "]");
                        Monitoring.log("loadSignedInUser/onFailure: " + errorMessage);

                        if (callback != null) {
                            callback.onFailure(new Exception(errorMessage));
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "loadSignedInUser: ", e);
                Monitoring.log("loadSignedInUser");
                Monitoring.log(e);

                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        } else if (callback != null) {
            // Without a JWT the callback gets null, so onFailure implementations cannot assume a
            // non-null exception.
            callback.onFailure(null);
        }
    }

    /**
     * Restores the User written by saveUserToDisk so a profile is available before any network
     * call. A missing file leaves user as it was. IO or JSON errors are logged and swallowed, and
     * user keeps its previous value.
     */
    private void loadUserFromDisk(Context context) {
        Monitoring.log("CognitoUserController/loadUserFromDisk");

        try {
            File savedFileStreamPath = context.getFileStreamPath(FILE_USER_OBJECT);
            if (savedFileStreamPath.exists()) {
                Gson gson = GsonFactory.getLocalGson();
                // try-with-resources closes the reader even when Gson throws on bad content.
                try (BufferedReader reader = new BufferedReader(new FileReader(savedFileStreamPath))) {
                    JsonReader jsonReader = new JsonReader(reader);
                    user = gson.fromJson(jsonReader, User.class);
                }
                // Bookmarks are only pushed when deserialization produced a user.
                if (user != null) {
                    bookmarkRepository.setUserBookmarks(user.getBookmarks() != null ? user.getBookmarks() : new ArrayList<>());
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            Monitoring.log("CognitoUserController/loadUserFromDisk: failed!");
        }
    }

    /**
     * Fallback sign-in against the user pool directly when AWSMobileClient rejects the
     * credentials. On a valid session it repeats the AWSMobileClient sign-in with the same email
     * and password so the SDK holds the session and tokens, then finishes through handleAWSSignIn.
     * Needs cognitoUserPool from initialize.
     */
    private void logInUnmigratedUser(Context context, String email, String password, SignInCallback callback) {
        AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                awsMobileClient.signIn(email, password, null, new Callback<SignInResult>() {
                    @Override
                    public void onResult(final SignInResult result) {
                        handleAWSSignIn(context, METHOD_EMAIL, result, callback);
                    }

                    @Override
                    public void onError(Exception e) {
                        Monitoring.log("logInUnmigratedUser");
                        Monitoring.log(e);
                        callback.onFailure(e);
                        Log.e(TAG, "onError: logInUnmigratedUser", e);
                    }
                });
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
                // The API needs user sign-in credentials to continue
                AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, password, null);
                // The authentication type is set explicitly before the details are handed back to
                // the SDK.
                authenticationDetails.setAuthenticationType("USER_PASSWORD");
                authenticationContinuation.setAuthenticationDetails(authenticationDetails);

                // continueTask resumes the SDK's flow with the details just attached; the session
                // result then arrives in onSuccess or onFailure.
                authenticationContinuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
                // not currently used
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
                // not currently used
            }

            @Override
            public void onFailure(Exception e) {
                Monitoring.log("logInUnmigratedUser/onFailure");
                Monitoring.log(e);
                callback.onFailure(e);
            }
        };

        final CognitoUser cognitoUser = cognitoUserPool.getUser(email);
        cognitoUser.getSessionInBackground(authenticationHandler);
    }

    /**
     * Builds the user pool from the CognitoUserPool section of the AWSMobileClient configuration,
     * so it only works after the client is initialized. The region is fixed to US_EAST_1 whatever
     * the configuration holds. A missing PoolId, AppClientId or AppClientSecret raises
     * JSONException, which is logged.
     */
    private CognitoUserPool makeCognitoUserPool(Context context) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        try {
            JSONObject cognitoPoolJson = awsMobileClient.getConfiguration().optJsonObject("CognitoUserPool");

            String poolId = cognitoPoolJson.get("PoolId").toString();
            String clientId = cognitoPoolJson.get("AppClientId").toString();
            String clientSecret = cognitoPoolJson.get("AppClientSecret").toString();

            return new CognitoUserPool(
                    context.getApplicationContext(),
                    poolId,
                    clientId,
                    clientSecret,
                    clientConfiguration,
                    Regions.US_EAST_1);
        } catch (JSONException e) {
            Monitoring.log("providesCognitoUserPool");
            Monitoring.log(e);
        }
        // Reached only after a JSONException, leaving cognitoUserPool null.
        return null;
    }

    /**
     * Updates both flags from an ID token payload. For example, a payload with email_verified true
     * and no identities gives verified true and social false. A non-boolean email_verified throws
     * before either field is assigned, so both keep their previous values.
     */
    private void parseJwt(String jwt) {
        JSONObject jwtPayload = CognitoJWTParser.getPayload(jwt);
        try {
            userEmailVerified = jwtPayload.has("email_verified") && jwtPayload.getBoolean("email_verified");
            socialSignInUser = jwtPayload.has("identities");
        } catch (JSONException e) {
            Monitoring.log("parseJwt");
            Monitoring.log(e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void registerNotificationPermissionProperty(Context context) {
        // Records whether the notification permission is granted at the moment the profile loads;
        // later changes are not tracked here.
        boolean notificationPermissionAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        Monitoring.setProperties(new NotificationPermissionProperty(notificationPermissionAllowed));
    }

    /**
     * Decodes the JSON stored by storeDeviceAuthToken, returning null when the key is absent.
     */
    private DeviceAuthToken retrieveStoredDeviceAuthToken() {
        String encodedToken = preferences.getString(PREF_KEY_DEVICE_AUTH_TOKEN, null);
        if (encodedToken != null) {
            return GsonFactory.getLocalGson().fromJson(encodedToken, DeviceAuthToken.class);
        }
        return null;
    }

    /**
     * Overwrites the saved file (append is false) with the current user as JSON, and does nothing
     * when user is null. IO errors are only printed.
     */
    private void saveUserToDisk(Context context) {
        if (user == null) {
            return;
        }

        try {
            Gson gson = GsonFactory.getLocalGson();
            JsonWriter jsonWriter = gson.newJsonWriter(
                    new BufferedWriter(new FileWriter(context.getFileStreamPath(FILE_USER_OBJECT), false)));
            gson.toJson(user, User.class, jsonWriter);
            // Closing the JsonWriter flushes and closes the underlying FileWriter; without it the
            // buffered JSON would not reach the file.
            jsonWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a sign-up that is already confirmed. It signs in first and then requests the
     * email code, because verifyUserAttribute works on the current session. onSignUpSuccess
     * follows without waiting for the code delivery result.
     */
    private void signInNewlyCreatedUser(Context context, String email, String password, SignUpCallback callbacks) {
        signIn(context, email, password, new SignInCallback() {
            @Override
            public void onSuccess(String method) {
                sendConfirmationCode();
                callbacks.onSignUpSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callbacks.onFailure(e);
            }
        });
    }

    /**
     * Opens the hosted sign-in UI for one identity provider in a custom tab of the browser chosen
     * by getCustomTabBrowserPackage. disableFederation(true) asks the hosted UI options not to
     * federate the result into an identity pool.
     */
    private void signInWithIdentityProvider(String identityProvider, Activity activity, SignInCallback callback) {
        HostedUIOptions options = HostedUIOptions.builder()
                .identityProvider(identityProvider)
                .disableFederation(true)
                .build();

        String browserPackage = getCustomTabBrowserPackage(activity);

        SignInUIOptions signInUIOptions = SignInUIOptions.builder()
                .hostedUIOptions(options)
                .browserPackage(browserPackage)
                .build();

        awsMobileClient.showSignIn(activity, signInUIOptions, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
                Monitoring.log("signInWithIdentityProvider onResult() called with: result = [" + result.getUserState() + "]");
                // The method string comes from the provider name, not from the result: Google
                // gives METHOD_GOOGLE and anything else gives METHOD_APPLE.
                String method = identityProvider.equals(IDENTITY_PROVIDER_GOOGLE) ? METHOD_GOOGLE : METHOD_APPLE;
                // Every onResult is treated as a completed sign-in by passing SignInResult.DONE,
                // so handleAWSSignIn goes straight to loading the profile with the SDK's current
                // tokens.
                handleAWSSignIn(activity, method, SignInResult.DONE, callback);
            }

            @Override
            public void onError(Exception e) {
                Monitoring.log("signInWithIdentityProvider onError() called with: e = [" + e.getLocalizedMessage() + "]");
                callback.onFailure(e);
            }
        });
    }

    /**
     * Persists the token as Gson JSON; apply writes asynchronously, and
     * retrieveStoredDeviceAuthToken reads it back.
     */
    private void storeDeviceAuthToken(@NonNull DeviceAuthToken token) {
        Gson gson = GsonFactory.getLocalGson();
        String encodedToken = gson.toJson(token);
        preferences.edit()
                .putString(PREF_KEY_DEVICE_AUTH_TOKEN, encodedToken)
                .apply();
    }

    /**
     * Changes the password of the current AWS user and forwards the outcome; no local state
     * changes.
     */
    public void changePassword(String oldPassword, String newPassword, ChangePasswordCallback callback) {
        awsMobileClient.changePassword(oldPassword, newPassword, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "changePassword/onError: ", e);
                callback.onFailure(e);
            }
        });
    }

    /**
     * Second step of a password reset: the code delivered after forgotPassword plus the new
     * password. Success or failure is forwarded unchanged.
     */
    public void completeForgotPassword(String confirmCode, String newPassword, ForgotPasswordCallback callback) {
        awsMobileClient.confirmForgotPassword(confirmCode, newPassword, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(ForgotPasswordResult result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Builds the bundle returned to AccountManager: account name from the AWS username, this app's
     * account type and the current ID token. It throws when the SDK cannot supply a username or
     * tokens.
     */
    public Bundle createAccountAuthenticatorResult() throws Exception {
        String username = awsMobileClient.getUsername();
        String token = awsMobileClient.getTokens().getIdToken().getTokenString();
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, username);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "plugshare.com");
        result.putString(AccountManager.KEY_AUTHTOKEN, token);
        return result;
    }

    /**
     * Deletes the account on the backend first, then reuses signOut for local cleanup. The backend
     * error message is dropped, and onFailure is posted to the main looper.
     */
    public void deleteAccount(Context context, SignOutCallback callback) {
        repository.deleteAccount(new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void item) {
                // signOut returns without calling callback when nothing is signed in, so this path
                // can end silently.
                signOut(context, callback);
            }

            @Override
            public void onFailure(String errorMessage) {
                new Handler(context.getMainLooper()).post(callback::onFailure);
            }
        });
    }

    /**
     * Starts a password reset for the email; success means the request was accepted and a code is
     * on its way, not that the password changed.
     */
    public void forgotPassword(String email, ForgotPasswordCallback callback) {
        awsMobileClient.forgotPassword(email, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(ForgotPasswordResult result) {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Returns the ID token used for API calls. The AWS session token is preferred; without an AWS
     * session the device token's ID token is used. Null is returned before initialize completes,
     * when getTokens throws, or when neither session exists.
     */
    @Override
    @Nullable
    public String getJwt() {
        if (isAwsMobileClientInitialized) {
            if (awsMobileClient.isSignedIn()) {
                try {
                    return awsMobileClient.getTokens().getIdToken().getTokenString();
                } catch (Exception e) {
                    return null;
                }
            } else if (deviceAuthToken != null) {
                return deviceAuthToken.getIdToken();
            }
        }
        return null;
    }

    /**
     * Asynchronous form that hands the caller the full Tokens object; unlike getJwt it does not
     * check isAwsMobileClientInitialized.
     */
    public void getJwtToken(Callback<Tokens> callback) {
        awsMobileClient.getTokens(callback);
    }

    public String getLegacyLoginEmail() {
        return preferences.getString(PREF_KEY_USER_EMAIL, null);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    /**
     * A legacy login needs both the email and the password key; either one alone returns false.
     */
    public boolean hasLegacyLogin() {
        return preferences.getString(PREF_KEY_USER_EMAIL, null) != null
                && preferences.getString(PREF_KEY_USER_PASSWORD, null) != null;
    }

    /**
     * Startup entry point. It loads the cached user synchronously, then initializes
     * AWSMobileClient; its callback sets the flag, builds the pool, reacts to the session state
     * and reloads any device-token user. Each call also adds another SDK user-state listener.
     */
    public void initialize(Context context) {
        Monitoring.log("CognitoUserController/initialize");

        // Runs before the SDK call so that the cached user is set when the callback's account
        // check reads it.
        loadUserFromDisk(context);

        awsMobileClient.initialize(context, new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails userStateDetails) {
                // Set first so the getJwt call below returns tokens instead of null.
                CognitoUserController.this.isAwsMobileClientInitialized = true;

                UserState userState = awsMobileClient.currentUserState().getUserState();
                Monitoring.log("initialize: signed in " + userState);

                // Rebuilt on every successful initialization, before any sign-in path can reach
                // logInUnmigratedUser.
                cognitoUserPool = makeCognitoUserPool(context);

                if (userState.equals(UserState.SIGNED_IN)) {
                    loadSignedInUser(context, getJwt(), new LoadUserCallback() {
                        @Override
                        public void onSuccess() {
                            if (userStateListener != null) {
                                userStateListener.userSignedIn();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Monitoring.log("awsMobileCLient.initialize/loadSignedInUser/" + e);
                        }
                    });

                    // This check does not wait for loadSignedInUser's callback, and it reads
                    // user.getEmail(). It only runs when the user is already set here, normally by
                    // loadUserFromDisk.
                    if (user != null && getSignedInAccountManagerAccount() == null) {
                        addAccountToAccountManager();
                    }
                } else if (userState.equals(UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID) || userState.equals(UserState.SIGNED_OUT)) {
                    // For signed-out or invalid-token states the SDK session is cleared outright.
                    // Local data is wiped only when no device token exists, because a device-token
                    // user is still signed in.
                    awsMobileClient.signOut();
                    if (deviceAuthToken == null) {
                        clearUser(context, new Handler(context.getMainLooper()));
                        if (userStateListener != null) {
                            userStateListener.userSignedOut();
                        }
                    }
                } else {
                    // Any other state is reported as signed out without clearing the cached user
                    // or the disk file.
                    Monitoring.setProperties(new UserSignedInMonitoringProperty(false));
                    if (userStateListener != null) {
                        userStateListener.userSignedOut();
                    }
                }

                // Independent of the AWS state: a stored device token is refreshed (and re-saved),
                // then the profile is reloaded with the refreshed ID token. If the refresh returns
                // null, deviceAuthToken becomes null, nothing loads, and isSignedIn then depends
                // only on AWS.
                if (deviceAuthToken != null && refreshToken() != null) {
                    loadSignedInUser(context, deviceAuthToken.getIdToken(), new LoadUserCallback() {
                        @Override
                        public void onSuccess() {
                            if (userStateListener != null) {
                                userStateListener.userSignedIn();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.e(TAG, "deviceAuthToken/loadSignedInUser/onFailure: ", e);
                        }
                    });
                }

            }

            @Override
            public void onError(Exception e) {
                Monitoring.log(e);
            }
        });


        // Keeps the flags in step with session changes after initialization: a sign-in re-reads
        // them from fresh tokens, and sign-out states reset or release as below.
        awsMobileClient.addUserStateListener(details -> {
            Log.d(TAG, "addUserStateListener/" + details.getUserState());
            Monitoring.log("addUserStateListener/" + details.getUserState());
            switch (details.getUserState()) {
                case SIGNED_IN:
                    awsMobileClient.getTokens(new Callback<Tokens>() {
                        @Override
                        public void onResult(Tokens tokens) {
                            Monitoring.log("addUserStateListener/awsMobileClient.getTokens/onResult");

                            String jwt = tokens.getIdToken().getTokenString();

                            parseJwt(jwt);
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "addUserStateListener: getTokens", e);
                            Monitoring.log("addUserStateListener/awsMobileClient.getTokens/onError");
                            Monitoring.log(e);

                            // Without readable tokens the email is treated as unverified.
                            userEmailVerified = false;
                        }
                    });
                    break;

                case SIGNED_OUT:
                    // socialSignInUser is not reset here; isSocialSignInUser hides it while signed
                    // out.
                    userEmailVerified = false;
                    break;

                case SIGNED_OUT_USER_POOLS_TOKENS_INVALID:
                case SIGNED_OUT_FEDERATED_TOKENS_INVALID:
                    // Unblock any pending sign-in wait
                    awsMobileClient.releaseSignInWait();
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * True for either an AWS session or a device token, which is why signOut and the flag getters
     * also pass for device-token users.
     */
    public boolean isSignedIn() {
        return awsMobileClient.isSignedIn() || deviceAuthToken != null;
    }

    /**
     * Social sign-in is offered only when a browser for the custom tab can be found.
     */
    public boolean isSocialSignInAvailable(Context context) {
        return getCustomTabBrowserPackage(context) != null;
    }

    public boolean isSocialSignInUser() {
        // The flag can be left over from an earlier session, so it is reported only while signed
        // in.
        if (!isSignedIn()) {
            return false;
        } else {
            return socialSignInUser;
        }
    }

    public boolean isUserEmailVerified() {
        // Same gating as isSocialSignInUser, since the flag is only reset on some sign-out paths.
        if (!isSignedIn()) {
            return false;
        }
        return userEmailVerified;
    }

    /**
     * Exchanges the current device token through the repository. A non-null result replaces the
     * field and the stored JSON. A null result clears the field but leaves the preference entry as
     * it was. Returns the new field value, or null when there was no token.
     */
    @Nullable
    public DeviceAuthToken refreshToken() {
        if (deviceAuthToken != null) {
            deviceAuthToken = repository.refreshDeviceAuthToken(deviceAuthToken);
            if (deviceAuthToken != null) {
                storeDeviceAuthToken(deviceAuthToken);
            }
            return deviceAuthToken;
        }
        return null;
    }

    /**
     * Drops both legacy credential keys, so hasLegacyLogin returns false afterwards.
     */
    public void removeLegacyLogin() {
        preferences.edit()
                .remove(PREF_KEY_USER_EMAIL)
                .remove(PREF_KEY_USER_PASSWORD)
                .apply();
    }

    /**
     * Asks Cognito to send a verification code for the current user's email attribute. The outcome
     * is only logged, so callers get no signal of delivery or failure.
     */
    public void sendConfirmationCode() {
        awsMobileClient.verifyUserAttribute("email", new Callback<UserCodeDeliveryDetails>() {
            @Override
            public void onResult(UserCodeDeliveryDetails result) {
                Monitoring.log("sendConfirmationCode success");
            }

            @Override
            public void onError(Exception e) {
                Monitoring.log(e);
                Log.e(TAG, "sendConfirmationCode error: ", e);
            }
        });
    }

    /**
     * Replaces any earlier listener; null stops notifications because every call site checks for
     * null.
     */
    public void setUserStateListener(UserStateListener userStateListener) {
        this.userStateListener = userStateListener;
    }

    /**
     * Email and password sign-in. A PasswordResetRequiredException goes straight to the caller.
     * Any other error retries through logInUnmigratedUser with the same credentials and callback.
     */
    public void signIn(Context context, String email, String password, SignInCallback callback) {
        awsMobileClient.signIn(email, password, null, new Callback<SignInResult>() {
            @Override
            public void onResult(final SignInResult result) {
                handleAWSSignIn(context, METHOD_EMAIL, result, callback);
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof PasswordResetRequiredException) {
                    callback.onFailure(e);
                } else {
                    Monitoring.log(e);
                    // The retry runs for every non-reset error, including wrong passwords, so the
                    // caller sees the user-pool error from the fallback.
                    logInUnmigratedUser(context, email, password, callback);
                }
                Log.e(TAG, "onError: signIn", e);
            }
        });
    }

    public void signInWithApple(Activity activity, SignInCallback callback) {
        signInWithIdentityProvider(IDENTITY_PROVIDER_APPLE, activity, callback);
    }

    /**
     * Signs in with a backend-issued device token instead of a Cognito session. The field is set
     * before the load so isSignedIn and getJwt see it during the load. The token is persisted only
     * after the profile loads; on failure the field is cleared again and nothing is stored.
     */
    public void signInWithDeviceAuth(Context context, DeviceAuthToken token, SignInCallback callback) {
        deviceAuthToken = token;
        loadSignedInUser(context, token.getIdToken(), new LoadUserCallback() {
            @Override
            public void onSuccess() {
                storeDeviceAuthToken(token);
                if (getSignedInAccountManagerAccount() == null) {
                    addAccountToAccountManager();
                }
                // Device sign-in reports a null method rather than one of the METHOD_ constants.
                callback.onSuccess(null);
                if (userStateListener != null) {
                    userStateListener.userSignedIn();
                }
            }

            @Override
            public void onFailure(Exception e) {
                deviceAuthToken = null;
                callback.onFailure(e);
            }
        });
    }

    public void signInWithGoogle(Activity activity, SignInCallback callback) {
        signInWithIdentityProvider(IDENTITY_PROVIDER_GOOGLE, activity, callback);
    }

    /**
     * Does nothing, callback included, when not signed in. With an AWS session it signs out
     * globally with token invalidation, then clears local data and posts success on the main
     * looper. With a device token it revokes it, removes it from memory and preferences, clears
     * local data and calls success directly on the calling thread.
     */
    public void signOut(Context context, SignOutCallback callback) {
        if (!isSignedIn()) {
            return;
        }

        if (deviceAuthToken == null) {
            awsMobileClient.signOut(SignOutOptions.builder()
                    .invalidateTokens(true)
                    .build(), new Callback<Void>() {
                @Override
                public void onResult(Void signOutResult) {
                    Handler handler = new Handler(context.getMainLooper());
                    clearUser(context, handler);
                    // clearUser runs before success is posted, so the callback sees the cleared
                    // state; the listener is notified directly rather than through the handler.
                    handler.post(callback::onSuccess);
                    if (userStateListener != null) {
                        userStateListener.userSignedOut();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // On failure local data is kept and the caller gets no error details.
                    new Handler(context.getMainLooper()).post(callback::onFailure);
                }
            });
        } else {
            // The revoke result is not awaited or checked; local removal follows regardless.
            repository.revokeToken(deviceAuthToken);
            deviceAuthToken = null;
            preferences.edit()
                    .remove(PREF_KEY_DEVICE_AUTH_TOKEN)
                    .apply();
            clearUser(context, new Handler(context.getMainLooper()));
            callback.onSuccess();
            if (userStateListener != null) {
                userStateListener.userSignedOut();
            }
        }
    }

    /**
     * Registers with the email as the Cognito username and with preferred_username and locale as
     * attributes. An already confirmed sign-up signs in at once. Otherwise onRequiresConfirmation
     * is called and no sign-in is attempted.
     */
    public void signUp(Context context, String username, String email, String password, String locale,
                       SignUpCallback callback) {
        Map<String, String> userAttributes = new HashMap<>();
        userAttributes.put("preferred_username", username);
        userAttributes.put("locale", locale);
        awsMobileClient.signUp(email, password, userAttributes, null, new Callback<SignUpResult>() {
            @Override
            public void onResult(SignUpResult signUpResult) {
                Monitoring.log("signUp/onResult: " + signUpResult.getConfirmationState());

                if (signUpResult.getConfirmationState()) {
                    signInNewlyCreatedUser(context, email, password, callback);
                } else {
                    callback.onRequiresConfirmation();
                }
            }

            @Override
            public void onError(Exception e) {
                Monitoring.log("sign up error: " + e.getLocalizedMessage());

                callback.onFailure(e);
            }
        });
    }

    /**
     * Sends the profile change for the cached user; with no cached user it fails at once with an
     * empty message. On success the returned user replaces the cache in memory only; the disk copy
     * is not rewritten here.
     */
    public void updateUserProfile(ProfileUpdate profileUpdate, UpdateProfileCallback callback) {
        if (user == null) {
            callback.onFailure("");
            return;
        }

        repository.updateUserProfile(user, profileUpdate, new ServiceCallback<User>() {
            @Override
            public void onSuccess(User updatedUser) {
                user = updatedUser;
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    /**
     * Checks the password against every configured regex policy and throws one Exception listing
     * the labels of those that failed. find() is used, so an unanchored pattern may match
     * anywhere. Example: policies "[0-9]" labeled "a number" and ".{8,}" labeled "8 characters"
     * with password "abc" give the message "a number, 8 characters". A null policy list accepts
     * any password.
     */
    public void validatePassword(String password) throws Exception {
        List<PasswordPolicy> policies = appConfig.getPasswordPolicies();
        if (policies != null) {
            List<String> failedPolicies = new ArrayList<>();
            for (PasswordPolicy policy : policies) {
                // Patterns are compiled on each call, and an invalid regex from config throws
                // PatternSyntaxException out of this method.
                Pattern pattern = Pattern.compile(policy.getRegex());
                Matcher matcher = pattern.matcher(password);

                if (!matcher.find()) {
                    failedPolicies.add(policy.getLabel());
                }
            }
            if (failedPolicies.size() > 0) {
                String errorMessage = TextUtils.join(", ", failedPolicies);
                throw new Exception(errorMessage);
            }
        }
    }

    /**
     * Public entry point: signs in with the given email and password when no session exists, then
     * confirms the code through the private overload. A sign-in failure goes to the callback and
     * the code is not tried.
     */
    public void verifyConfirmationCode(Context context, String email, String password, String code, ConfirmCodeCallback callback) {
        if (!isSignedIn()) {
            signIn(context, email, password, new SignInCallback() {
                @Override
                public void onSuccess(String method) {
                    verifyConfirmationCode(email, password, code, callback);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }
            });
        } else {
            verifyConfirmationCode(email, password, code, callback);
        }
    }

    /**
     * Confirms the email attribute code on the current AWS session, then signs out and back in
     * with the given credentials so parseJwt can read a fresh ID token. Errors from the
     * confirmation or the sign-in call go to callback.
     */
    private void verifyConfirmationCode(String email, String password, String code, ConfirmCodeCallback callback) {
        awsMobileClient.confirmVerifyUserAttribute("email", code, new Callback<Void>() {
            @Override
            public void onResult(Void result) {
                // Need to re-login to get the new tokens and have userEmailVerified be
                // set to true since we derive it from JWT value email_verified.
                if (isSignedIn()) {
                    awsMobileClient.signOut();
                }

                // The sign-in result's state is not inspected; if no tokens are available,
                // getTokens throws and the catch reports it.
                awsMobileClient.signIn(email, password, null, new Callback<SignInResult>() {
                    @Override
                    public void onResult(SignInResult result) {
                        try {
                            String jwtToken = awsMobileClient.getTokens().getIdToken().getTokenString();
                            parseJwt(jwtToken);
                            callback.onSuccess();
                        } catch (Exception e) {
                            Monitoring.log(e);
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * method is one of the METHOD_ constants for AWS sign-ins and null for device-token sign-in.
     */
    public interface SignInCallback {
        void onSuccess(String method);

        void onFailure(Exception e);
    }

    /**
     * onFailure carries no details; deleteAccount and the AWS branch of signOut post it to the
     * main looper.
     */
    public interface SignOutCallback {
        void onSuccess();

        void onFailure();
    }

    public interface ChangePasswordCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * signUp ends in one of three ways: confirmation is needed, the sign-up or sign-in failed, or
     * the user is signed up and signed in.
     */
    public interface SignUpCallback {
        void onRequiresConfirmation();

        void onFailure(Exception e);

        void onSignUpSuccess();
    }

    public interface ForgotPasswordCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * Internal result of loadSignedInUser; onFailure receives null when there was no JWT to load.
     */
    private interface LoadUserCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * errorMessage is the repository's message, or empty when no user was cached.
     */
    public interface UpdateProfileCallback {
        void onSuccess(User user);

        void onFailure(String errorMessage);
    }

    /**
     * Success means the code was accepted and the flags were re-read from a fresh ID token.
     */
    public interface ConfirmCodeCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

}
