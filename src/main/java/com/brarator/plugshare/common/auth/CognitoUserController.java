/*
 * Keeps track of the app's signed-in user on top of AWSMobileClient and a Cognito user pool, with
 * a separate device auth token as a second way to be signed in. Email, hosted-UI social and
 * device-token sign-ins all end in loadSignedInUser. That method reads the ID token claims,
 * fetches the User from the repository, caches it in memory and in a private file, and then
 * reports to the caller's callback and the single UserStateListener. The user, deviceAuthToken,
 * claim flags and cognitoUserPool fields are shared by every path. initialize(Context) must run
 * before any sign-in, because it initializes the mobile client and builds the user pool that the
 * fallback login uses.
 */
package com.brarator.plugshare.common.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.pwps.IPaymentSourceManager;
import com.brarator.plugshare.data.GsonFactory;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PasswordPolicy;
import com.brarator.plugshare.data.model.ProfileUpdate;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.auth.DeviceAuthToken;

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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JwtProvider through getJwt, which hands out the Cognito ID token when a Cognito
 * session exists and otherwise the device token's ID token.
 */
public class CognitoUserController implements JwtProvider {

    private static final String TAG = CognitoUserController.class.getSimpleName();
    /**
     * Keys of legacy stored credentials; hasLegacyLogin needs both present, and removeLegacyLogin
     * deletes both together.
     */
    private static final String PREF_KEY_USER_EMAIL = "user";
    private static final String PREF_KEY_USER_PASSWORD = "password";
    private static final String PREF_KEY_DEVICE_AUTH_TOKEN = "device_auth_token";
    /**
     * Name of the file in the app's private files directory that holds the Gson-serialized User,
     * written by saveUserToDisk and deleted by clearUser.
     */
    private static final String FILE_USER_OBJECT = "saved_user";
    /**
     * Returned by getCustomTabBrowserPackage whenever that package is installed and enabled, ahead
     * of any other Custom Tabs browser.
     */
    private static final String CHROME_PACKAGE = "com.android.chrome";
    /**
     * Identity provider names passed to the hosted UI; any provider other than Google is reported
     * to callers as the "apple" method.
     */
    private static final String IDENTITY_PROVIDER_GOOGLE = "Google";
    /**
     * Method strings passed to SignInCallback.onSuccess so callers can tell which sign-in route
     * completed.
     */
    public static final String METHOD_EMAIL = "email";
    public static final String METHOD_GOOGLE = "google";
    public static final String METHOD_APPLE = "apple";
    private static final String IDENTITY_PROVIDER_APPLE = "SignInWithApple";
    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static CognitoUserController INSTANCE;

    private final AccountManager accountManager;
    private final PlugShareDataSource repository;
    private final SharedPreferences preferences;

    private final AWSMobileClient awsMobileClient;
    private final FirebaseAnalytics analytics;

    /**
     * Cached profile; set by loadUserFromDisk, loadSignedInUser and updateUserProfile, and set to
     * null by clearUser.
     */
    private User user;
    /**
     * When non-null the app counts as signed in even without a Cognito session; it is persisted as
     * JSON under PREF_KEY_DEVICE_AUTH_TOKEN.
     */
    private DeviceAuthToken deviceAuthToken;
    /**
     * Both flags are derived from ID token claims by parseJwt; the public getters return false
     * whenever isSignedIn is false, so stale values are never exposed after sign-out.
     */
    private boolean userEmailVerified = false;
    private boolean socialSignInUser = false;
    /**
     * Stays null until the mobile client's initialize callback builds it, or if the configuration
     * lacks the pool keys.
     */
    private CognitoUserPool cognitoUserPool;
    /**
     * Only one listener is held; setUserStateListener replaces it, and every notification checks
     * it for null first.
     */
    private UserStateListener userStateListener;

    /**
     * When null, clearUser skips clearing payment sources.
     */
    @Nullable private final IPaymentSourceManager paymentSourceManager;

    /**
     * Lazily creates the singleton; the dependencies passed on the first call are the ones kept
     * for the life of the process.
     */
    public static CognitoUserController getInstance(AccountManager accountManager,
                                                    PlugShareDataSource repository,
                                                    IPaymentSourceManager paymentSourceManager,
                                                    SharedPreferences preferences,
                                                    FirebaseAnalytics analytics) {
        if (INSTANCE == null) {
            INSTANCE = new CognitoUserController(accountManager, repository, paymentSourceManager, preferences, analytics);
        }

        return INSTANCE;
    }

    private CognitoUserController(AccountManager accountManager,
                                  PlugShareDataSource repository,
                                  IPaymentSourceManager paymentSourceManager,
                                  SharedPreferences preferences,
                                  FirebaseAnalytics analytics) {
        this.accountManager = accountManager;
        this.repository = repository;
        this.paymentSourceManager = paymentSourceManager;
        this.preferences = preferences;
        this.analytics = analytics;
        this.awsMobileClient =  AWSMobileClient.getInstance();
        // Loaded here so isSignedIn and getJwt already reflect a stored device token before
        // initialize runs.
        this.deviceAuthToken = retrieveStoredDeviceAuthToken();
    }

    /**
     * Registers an AccountManager account named after the cached user's email, with no password or
     * extras, so it needs user to be non-null. Callers first check
     * getSignedInAccountManagerAccount to avoid adding a duplicate.
     */
    private void addAccountToAccountManager() {
        String email = user.getEmail();
        Account account = new Account(email, "plugshare.com");
        accountManager.addAccountExplicitly(account, null, null);
    }

    /**
     * The AccountManager lookup matches on the cached user's email, so it has to run before user
     * is set to null below.
     */
    private void clearUser(Context context, Handler handler) {
        Account account = getSignedInAccountManagerAccount();
        if (account != null) {
            accountManager.removeAccount(account, null, handler);
        }
        if (paymentSourceManager != null) {
            paymentSourceManager.clearPaymentSources();
        }
        user = null;
        userEmailVerified = false;
        // Deleting the cache file stops loadUserFromDisk from restoring this profile on the next
        // start.
        File file = context.getFileStreamPath(FILE_USER_OBJECT);
        file.delete();
        // An empty ID detaches later crash reports from the signed-out user.
        BaseApplication.firebaseCrashlytics.setUserId("");
    }

    /**
     * Picks the browser package used for the hosted sign-in UI: Chrome if installed and enabled,
     * otherwise the first Custom Tabs-capable browser, otherwise null. For example, with Chrome
     * disabled and one other Custom Tabs browser present, that browser's package is returned; with
     * neither, null is returned and isSocialSignInAvailable reports false. Chrome is returned on
     * the enabled check alone, even if it is absent from the Custom Tabs list.
     */
    @Nullable
    private String getCustomTabBrowserPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<ResolveInfo> packages = getCustomTabsPackages(context);

        // Get default VIEW intent handler.
        String defaultViewHandlerPackageName = null;
        // The first entry of the filtered list is the fallback choice; an empty list leaves it
        // null.
        if (packages.size() > 0) {
            defaultViewHandlerPackageName = packages.get(0).activityInfo.packageName;
        }

        // Check Chrome package
        try {
            // getApplicationInfo throws NameNotFoundException when Chrome is not installed, and
            // the catch then falls through to the fallback.
            boolean isChromeEnabled = pm.getApplicationInfo("com.android.chrome", 0).enabled;
            // Use Chrome if it is installed and enabled.
            if (isChromeEnabled) {
                return CHROME_PACKAGE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getCustomTabBrowserPackage: " + e.getLocalizedMessage());
        }
        return defaultViewHandlerPackageName;
    }

    /**
     * Lists every activity that handles a browsable http VIEW intent, and keeps only those whose
     * package also resolves the Custom Tabs service action.
     */
    private ArrayList<ResolveInfo> getCustomTabsPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // Get default VIEW intent handler.
        Intent activityIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        ArrayList<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            // Standard action under which Custom Tabs browsers expose their service; a null
            // resolveService result means the package does not support Custom Tabs.
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }
        return packagesSupportingCustomTabs;
    }

    /**
     * Linear scan of this app's account type for the account whose name equals the cached user's
     * email; returns null when none match, and requires user to be non-null.
     */
    @Nullable
    private Account getSignedInAccountManagerAccount() {
        Account[] accounts = accountManager.getAccountsByType("plugshare.com");
        for (Account account : accounts) {
            if (account.name.equals(user.getEmail())) {
                return account;
            }
        }
        return null;
    }

    /**
     * Only a DONE sign-in state continues. It loads the user with the current JWT, adds the
     * AccountManager account if missing, then calls the caller's callback before notifying the
     * listener. Any other state, such as a pending challenge, ends in onFailure.
     */
    private void handleAWSSignIn(Context context,
                                 String method,
                                 SignInResult result,
                                 SignInCallback callback) {
        if (result.getSignInState().equals(SignInState.DONE)) {
            loadSignedInUser(context, getJwt(), new LoadUserCallback() {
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

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }
            });
        } else {
            // The exception message is just the sign-in state's name, so callers can match on it.
            callback.onFailure(new Exception(result.getSignInState().toString()));
        }
    }

    /**
     * Turns an ID token into the cached User. It decodes the payload, refreshes the claim flags,
     * reads the numeric user ID claim and fetches the profile from the repository. On success it
     * caches the profile, writes it to disk and tags crash reports. A null JWT calls onFailure
     * with a null exception, so callbacks must accept null.
     */
    private void loadSignedInUser(Context context, String jwt, @Nullable LoadUserCallback callback) {
        if (jwt == null) {
            if (callback != null) {
                callback.onFailure(null);
            }
            return;
        }

        try {
            JSONObject idTokenBody = CognitoJWTParser.getPayload(jwt);
            parseJwt(jwt);

            // A missing claim falls back to "0", so the repository is asked for user 0; a claim of
            // "42" gives userId 42, and a non-numeric claim throws NumberFormatException, which
            // the catch below reports through onFailure.
            String userIdStr = idTokenBody.has("custom:plugshare_id") ? idTokenBody.getString("custom:plugshare_id") : null;
            int userId = Integer.parseInt(userIdStr == null ? "0" : userIdStr);

            repository.getUser(userId, new ServiceCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    // The qualified name is needed because the callback parameter shadows the
                    // field.
                    CognitoUserController.this.user = user;
                    // Written after the field is replaced so the file holds the same profile as
                    // memory.
                    saveUserToDisk(context);
                    BaseApplication.firebaseCrashlytics.setUserId(String.valueOf(user.getId()));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    Log.d(TAG, "onFailure() called with: errorMessage = [" + errorMessage + "]");
                    BaseApplication.firebaseCrashlytics.log("loadSignedInUser/onFailure: " + errorMessage);

                    if (callback != null) {
                        callback.onFailure(new Exception(errorMessage));
                    }
                }
            });
        } catch (Exception e) {
            // Token parsing and ID conversion errors end up here and are reported through the
            // callback instead of propagating.
            Log.e(TAG, "loadSignedInUser: ", e);
            BaseApplication.firebaseCrashlytics.log("loadSignedInUser");
            BaseApplication.firebaseCrashlytics.recordException(e);
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * Restores the last cached User at startup so getUser has a value before any network call. A
     * missing file leaves user unchanged, and an unreadable or malformed file is logged and also
     * leaves it unchanged.
     */
    private void loadUserFromDisk(Context context) {
        BaseApplication.firebaseCrashlytics.log("CognitoUserController/loadUserFromDisk");
        try {
            File file = context.getFileStreamPath(FILE_USER_OBJECT);
            if (file.exists()) {
                Gson gson = GsonFactory.getLocalGson();
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                     JsonReader jsonReader = new JsonReader(bufferedReader)) {
                    user = gson.fromJson(jsonReader, User.class);
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
            BaseApplication.firebaseCrashlytics.log("CognitoUserController/loadUserFromDisk: failed!");
        }
    }

    /**
     * Fallback taken by signIn when AWSMobileClient.signIn fails. It authenticates straight
     * against the user pool and, once that session succeeds, repeats AWSMobileClient.signIn so the
     * mobile client holds the session before handleAWSSignIn loads the user. It dereferences
     * cognitoUserPool, so initialize must have completed.
     */
    private void logInUnmigratedUser(Context context,
                                     String email,
                                     String password,
                                     SignInCallback callback) {
        AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                awsMobileClient.signIn(email, password, null, new Callback<>() {
                    @Override
                    public void onResult(final SignInResult signInResult) {
                        handleAWSSignIn(context, METHOD_EMAIL, signInResult, callback);
                    }

                    @Override
                    public void onError(final Exception e) {
                        BaseApplication.firebaseCrashlytics.log("logInUnmigratedUser");
                        BaseApplication.firebaseCrashlytics.recordException(e);
                        callback.onFailure(e);
                        Log.e(TAG, "onError: logInUnmigratedUser" , e);
                    }
                });
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation,
                                                 String userId) {
                AuthenticationDetails details = new AuthenticationDetails(userId, password, null);
                // USER_PASSWORD makes the pool accept the plain password instead of the default
                // SRP exchange.
                details.setAuthenticationType("USER_PASSWORD");
                authenticationContinuation.setAuthenticationDetails(details);
                // The handler only proceeds once the details are supplied and the continuation is
                // resumed.
                authenticationContinuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
            }

            @Override
            public void onFailure(Exception exception) {
                BaseApplication.firebaseCrashlytics.log("logInUnmigratedUser/onFailure");
                BaseApplication.firebaseCrashlytics.recordException(exception);
                callback.onFailure(exception);
            }
        };

        // The email serves as the pool user ID for this lookup.
        CognitoUser user = cognitoUserPool.getUser(email);
        user.getSessionInBackground(authenticationHandler);
    }

    /**
     * Builds a user pool client from the "CognitoUserPool" section of the mobile client's loaded
     * configuration, reading the pool ID, app client ID and client secret, with the region fixed
     * to US East 1. A missing key raises JSONException, which is recorded and makes this return
     * null.
     */
    private CognitoUserPool makeCognitoUserPool(Context context) {
        ClientConfiguration clientConfiguration = new ClientConfiguration();

        try {
            JSONObject result = awsMobileClient.getConfiguration().optJsonObject("CognitoUserPool");
            String poolId = result.get("PoolId").toString();
            String clientId = result.get("AppClientId").toString();
            String clientSecret = result.get("AppClientSecret").toString();
            return new CognitoUserPool(context.getApplicationContext(),
                    poolId,
                    clientId,
                    clientSecret,
                    clientConfiguration,
                    Regions.US_EAST_1);
        } catch (JSONException e) {
            BaseApplication.firebaseCrashlytics.log("providesCognitoUserPool");
            BaseApplication.firebaseCrashlytics.recordException(e);
            return null;
        }
    }

    /**
     * email_verified defaults to false when absent. The presence of an identities claim, which
     * federated sign-ins put in the token, marks the user as social. If email_verified is not a
     * boolean, the exception is recorded and socialSignInUser keeps its previous value.
     */
    private void parseJwt(String jwt) {
        JSONObject jsonObject = CognitoJWTParser.getPayload(jwt);

        try {
            userEmailVerified = jsonObject.has("email_verified") && jsonObject.getBoolean("email_verified");
            socialSignInUser = jsonObject.has("identities");
        } catch (JSONException e) {
            BaseApplication.firebaseCrashlytics.log("parseJwt");
            BaseApplication.firebaseCrashlytics.recordException(e);
        }
    }

    /**
     * Returns null when nothing has been stored, which the constructor treats as no device
     * sign-in.
     */
    @Nullable
    private DeviceAuthToken retrieveStoredDeviceAuthToken() {
        DeviceAuthToken token = null;
        String tokenJson = preferences.getString(PREF_KEY_DEVICE_AUTH_TOKEN, null);
        if (tokenJson != null) {
            token = GsonFactory.getLocalGson().fromJson(tokenJson, DeviceAuthToken.class);
        }
        return token;
    }

    /**
     * Overwrites the cache file with the current User; it does nothing when user is null. Closing
     * the JsonWriter flushes and closes the underlying writers, so the file is complete only after
     * close.
     */
    private void saveUserToDisk(Context context) {
        if (user == null) {
            return;
        }

        try {
            File file = context.getFileStreamPath(FILE_USER_OBJECT);
            Gson gson = GsonFactory.getLocalGson();
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            JsonWriter jsonWriter = gson.newJsonWriter(bufferedWriter);
            gson.toJson(this.user, User.class, jsonWriter);
            jsonWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a sign-up that is already confirmed: signs in, asks for an email verification
     * code, then reports success. A failure to send the code is only logged and does not change
     * the result.
     */
    private void signInNewlyCreatedUser(Context context, String email, String password, SignUpCallback callback) {
        signIn(context, email, password, new SignInCallback() {
            @Override
            public void onSuccess(String method) {
                sendConfirmationCode();
                callback.onSignUpSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Opens the Cognito hosted UI for the given identity provider in a Custom Tab, using the
     * browser chosen by getCustomTabBrowserPackage.
     */
    private void signInWithIdentityProvider(String identityProvider, Activity activity, SignInCallback callback) {
        HostedUIOptions hostedUIOptions = HostedUIOptions.builder()
                .identityProvider(identityProvider)
                .disableFederation(true)
                .build();

        String browserPackage = getCustomTabBrowserPackage(activity);

        SignInUIOptions signInUIOptions = SignInUIOptions.builder()
                .hostedUIOptions(hostedUIOptions)
                .browserPackage(browserPackage)
                .build();

        awsMobileClient.showSignIn(activity, signInUIOptions, new Callback<UserStateDetails>() {
            @Override
            public void onResult(@NonNull final UserStateDetails result) {
                BaseApplication.firebaseCrashlytics.log("signInWithIdentityProvider onResult() called with: result = [" + result.getUserState() + "]");
                // The default covers every provider other than Google.
                String method = "apple";
                if (identityProvider.equals(IDENTITY_PROVIDER_GOOGLE)) {
                    method = METHOD_GOOGLE;
                }

                // Any onResult from the hosted UI is treated as a completed sign-in, so
                // handleAWSSignIn goes on to load the user with whatever token getJwt now returns.
                handleAWSSignIn(activity, method, SignInResult.DONE, callback);
            }

            @Override
            public void onError(Exception e) {
                BaseApplication.firebaseCrashlytics.log("signInWithIdentityProvider onError() called with: e = [" + e.getLocalizedMessage() + "]");
                callback.onFailure(e);
            }
        });
    }

    /**
     * apply() writes the preference asynchronously; the in-memory field is what the rest of the
     * class reads meanwhile.
     */
    private void storeDeviceAuthToken(@NonNull DeviceAuthToken token) {
        String tokenJson = GsonFactory.getLocalGson().toJson(token);
        preferences.edit().putString(PREF_KEY_DEVICE_AUTH_TOKEN, tokenJson).apply();
    }

    /**
     * Passes through to AWSMobileClient for the currently signed-in Cognito user; a wrong old
     * password arrives as onFailure.
     */
    public void changePassword(String oldPassword, String newPassword, ChangePasswordCallback callback) {
        awsMobileClient.changePassword(oldPassword, newPassword, new Callback<Void>() {
            @Override
            public void onResult(final Void result) {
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
     * Completes the reset started by forgotPassword, whose pending state AWSMobileClient keeps, so
     * it must follow forgotPassword on the same client.
     */
    public void completeForgotPassword(String code, String newPassword, ForgotPasswordCallback callback) {
        awsMobileClient.confirmForgotPassword(code, newPassword, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(final ForgotPasswordResult result) {
                callback.onSuccess();
            }

            @Override
            public void onError(final Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Builds the AccountManager result bundle with the Cognito username, this app's account type
     * and the ID token as auth token. getTokens throws when no Cognito session exists, so this
     * fails for device-token-only sign-ins.
     */
    public Bundle createAccountAuthenticatorResult() throws Exception {
        final String user = awsMobileClient.getUsername();
        final String jwt = awsMobileClient.getTokens().getIdToken().getTokenString();

        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, user);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, "plugshare.com");
        result.putString(AccountManager.KEY_AUTHTOKEN, jwt);
        return result;
    }

    /**
     * Deletes the account on the server, then signs out; a server failure posts onFailure to the
     * main thread and leaves the session in place.
     */
    public void deleteAccount(final Context context, final SignOutCallback callback) {
        repository.deleteAccount(new ServiceCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                signOut(context, callback);
            }

            @Override
            public void onFailure(String s) {
                new Handler(context.getMainLooper()).post(callback::onFailure);
            }
        });
    }

    /**
     * Asks Cognito to send a reset code for the email; completeForgotPassword then consumes that
     * code.
     */
    public void forgotPassword(String email, ForgotPasswordCallback callback) {
        awsMobileClient.forgotPassword(email, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(final ForgotPasswordResult result) {
                callback.onSuccess();
            }

            @Override
            public void onError(final Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * A Cognito session takes priority; the device token is used only when the mobile client is
     * not signed in. A failure to read Cognito tokens returns null instead of falling back to the
     * device token.
     */
    @Nullable
    @Override
    public String getJwt() {
        if (awsMobileClient.isSignedIn()) {
            try {
                return awsMobileClient.getTokens().getIdToken().getTokenString();
            } catch (final Exception e) {
                return null;
            }
        } else {
            if (deviceAuthToken != null) {
                return deviceAuthToken.getIdToken();
            }
        }

        return null;
    }

    /**
     * Asynchronous Cognito-only variant; it never returns the device token.
     */
    public void getJwtToken(Callback<Tokens> tokensCallback) {
        awsMobileClient.getTokens(tokensCallback);
    }

    public String getLegacyLoginEmail() {
        return preferences.getString(PREF_KEY_USER_EMAIL, null);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    /**
     * True only when both the legacy email and password keys are stored.
     */
    public boolean hasLegacyLogin() {
        return preferences.getString(PREF_KEY_USER_EMAIL, null) != null &&
                preferences.getString(PREF_KEY_USER_PASSWORD, null) != null;
    }

    /**
     * Order matters here. The disk copy of the user is loaded first, then the mobile client
     * initializes asynchronously, and the state listener is registered right away without waiting
     * for that callback. In the callback the user pool is built, the current state decides between
     * loading, clearing or just reporting, and a stored device token is refreshed and used to load
     * the user.
     */
    public void initialize(Context context) {
        BaseApplication.firebaseCrashlytics.log("CognitoUserController/initialize");

        loadUserFromDisk(context);

        awsMobileClient.initialize(context, new Callback<>() {
            @Override
            public void onResult(final UserStateDetails details) {
                UserState state = awsMobileClient.currentUserState().getUserState();
                BaseApplication.firebaseCrashlytics.log("initialize: signed in " + state);

                // Built before the state checks so the email fallback login has a pool as soon as
                // initialization completes.
                CognitoUserController.this.cognitoUserPool = makeCognitoUserPool(context);

                if (state.equals(UserState.SIGNED_IN)) {
                    // Loading is asynchronous, so the account check below still sees the user
                    // restored from disk, or null when no cache existed.
                    loadSignedInUser(context, getJwt(), new LoadUserCallback() {
                        @Override
                        public void onSuccess() {
                            if (userStateListener != null) {
                                userStateListener.userSignedIn();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            BaseApplication.firebaseCrashlytics.log("awsMobileCLient.initialize/loadSignedInUser/" + e);
                        }
                    });

                    if (user != null && getSignedInAccountManagerAccount() == null) {
                        addAccountToAccountManager();
                    }
                    analytics.setUserProperty("existing_user", "true");

                } else if (state.equals(UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID) || state.equals(UserState.SIGNED_OUT)) {
                    // Clears the locally held, unusable Cognito tokens.
                    awsMobileClient.signOut();

                    // A device token still counts as signed in, so the cached user and account are
                    // kept in that case.
                    if (deviceAuthToken == null) {
                        clearUser(context, new Handler(context.getMainLooper()));
                        analytics.setUserProperty("existing_user", "false");
                        if (userStateListener != null) {
                            userStateListener.userSignedOut();
                        }
                    }
                } else {
                    // Reached for the remaining states, such as guest or unknown, which are
                    // reported as signed out without clearing anything.
                    if (userStateListener != null) {
                        userStateListener.userSignedOut();
                    }
                    analytics.setUserProperty("existing_user", "false");
                }

                if (deviceAuthToken != null) {
                    // The refresh runs inline in this callback. A null result leaves the field
                    // null, so loadSignedInUser receives a null token and fails, and isSignedIn no
                    // longer counts the device token for this run.
                    deviceAuthToken = refreshToken();
                    loadSignedInUser(context, deviceAuthToken != null ? deviceAuthToken.getIdToken() : null, new LoadUserCallback() {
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
            public void onError(final Exception e) {
                BaseApplication.firebaseCrashlytics.recordException(e);
            }
        });

        // Reacts to later state changes. Signing in re-reads the token claims, invalid-token
        // states release callers that AWSMobileClient holds waiting for sign-in, and signing out
        // resets the email-verified flag.
        awsMobileClient.addUserStateListener(userStateDetails -> {
            Log.d(TAG, "addUserStateListener/" + userStateDetails.getUserState());
            BaseApplication.firebaseCrashlytics.log("addUserStateListener/" + userStateDetails.getUserState());

            switch (userStateDetails.getUserState()) {
                case SIGNED_IN:
                    awsMobileClient.getTokens(new Callback<>() {
                        @Override
                        public void onResult(Tokens result) {
                            BaseApplication.firebaseCrashlytics.log("addUserStateListener/awsMobileClient.getTokens/onResult");
                            String jwt = result.getIdToken().getTokenString();
                            parseJwt(jwt);
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "addUserStateListener: getTokens", e);
                            BaseApplication.firebaseCrashlytics.log("addUserStateListener/awsMobileClient.getTokens/onError");
                            BaseApplication.firebaseCrashlytics.recordException(e);
                        }
                    });
                    break;
                case SIGNED_OUT_FEDERATED_TOKENS_INVALID:
                case SIGNED_OUT_USER_POOLS_TOKENS_INVALID:
                    awsMobileClient.releaseSignInWait();
                    break;
                case SIGNED_OUT:
                    userEmailVerified = false;
                    break;
                default:
                    break;
            }
        });
    }

    public boolean isSignedIn() {
        // True for either sign-in route, so callers cannot tell from this which one is active.
        return awsMobileClient.isSignedIn() || deviceAuthToken != null;
    }

    /**
     * Social sign-in needs Chrome or another Custom Tabs browser to host the sign-in page.
     */
    public boolean isSocialSignInAvailable(Context context) {
        return getCustomTabBrowserPackage(context) != null;
    }

    public boolean isSocialSignInUser() {
        if (!isSignedIn()) return false;

        return socialSignInUser;
    }

    public boolean isUserEmailVerified() {
        if (!isSignedIn()) return false;

        return userEmailVerified;
    }

    /**
     * Exchanges the current device token through the repository and persists the result. A null
     * result clears the field but leaves the previously stored preference in place; with no token
     * held, it simply returns null.
     */
    @Nullable
    public DeviceAuthToken refreshToken() {
        if (deviceAuthToken != null) {
            deviceAuthToken = BaseApplication.plugShareRepository.refreshDeviceAuthToken(deviceAuthToken);
            if (deviceAuthToken != null) {
                storeDeviceAuthToken(deviceAuthToken);
            }
        }
        return deviceAuthToken;
    }

    /**
     * Removes both legacy keys in one edit so hasLegacyLogin turns false.
     */
    public void removeLegacyLogin() {
        preferences.edit()
                .remove(PREF_KEY_USER_EMAIL)
                .remove(PREF_KEY_USER_PASSWORD)
                .apply();
    }

    /**
     * Requests an email verification code for the signed-in Cognito user; the outcome is only
     * logged, and callers get no result.
     */
    public void sendConfirmationCode() {
        awsMobileClient.verifyUserAttribute("email", new Callback<>() {
            @Override
            public void onResult(final UserCodeDeliveryDetails details) {
                BaseApplication.firebaseCrashlytics.log("sendConfirmationCode success");
            }

            @Override
            public void onError(final Exception e) {
                BaseApplication.firebaseCrashlytics.recordException(e);
                Log.e(TAG, "sendConfirmationCode error: ", e);
            }
        });
    }

    public void setUserStateListener(UserStateListener listener) {
        userStateListener = listener;
    }

    /**
     * Any error other than PasswordResetRequiredException goes to the user pool fallback, and its
     * outcome is what reaches the callback. For example, a wrong password fails here, then fails
     * again in the fallback, and the caller gets a single onFailure carrying the fallback's
     * exception.
     */
    public void signIn(Context context, String email, String password, SignInCallback callback) {
        awsMobileClient.signIn(email, password, null, new Callback<>() {
            @Override
            public void onResult(final SignInResult signInResult) {
                handleAWSSignIn(context, METHOD_EMAIL, signInResult, callback);
            }

            @Override
            public void onError(final Exception e) {
                if (e instanceof PasswordResetRequiredException) {
                    callback.onFailure(e);
                } else {
                    BaseApplication.firebaseCrashlytics.recordException(e);
                    logInUnmigratedUser(context, email, password, callback);
                }

                Log.e(TAG, "onError: signIn" , e);
            }
        });
    }

    public void signInWithApple(Activity activity, SignInCallback callback) {
        signInWithIdentityProvider(IDENTITY_PROVIDER_APPLE, activity, callback);
    }

    /**
     * The field is set before loading so isSignedIn and getJwt already see the token. The token is
     * persisted only after the user loads, and it is cleared again on failure. onSuccess receives
     * null as the method.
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
     * Does nothing when not signed in, and then no callback is ever invoked. The device-token path
     * revokes the token, clears state and calls back synchronously on the calling thread. The
     * Cognito path invalidates tokens on the server and posts the callback to the main thread.
     */
    public void signOut(Context context, SignOutCallback callback) {
        if (!isSignedIn()) {
            return;
        }

        if (deviceAuthToken != null) {
            repository.revokeToken(deviceAuthToken);
            deviceAuthToken = null;
            preferences.edit().remove(PREF_KEY_DEVICE_AUTH_TOKEN).apply();
            clearUser(context, new Handler(context.getMainLooper()));
            callback.onSuccess();
            if (userStateListener != null) {
                userStateListener.userSignedOut();
            }
            return;
        }

        awsMobileClient.signOut(SignOutOptions.builder().invalidateTokens(true).build(),
                new Callback<>() {
                    @Override
                    public void onResult(final Void result) {
                        Handler handler = new Handler(context.getMainLooper());
                        clearUser(context, handler);
                        // clearUser runs before the success callback is posted, so the callback
                        // already sees getUser return null.
                        handler.post(callback::onSuccess);
                        if (userStateListener != null) {
                            userStateListener.userSignedOut();
                        }
                    }

                    @Override
                    public void onError(final Exception e) {
                        new Handler(context.getMainLooper()).post(callback::onFailure);
                    }
                });
    }

    /**
     * Registers the email as the Cognito username, with the chosen name as preferred_username and
     * the language as locale. An already confirmed result signs the new user straight in;
     * otherwise the caller must collect a confirmation code.
     */
    public void signUp(Context context,
                       String username,
                       String email,
                       String password,
                       String language,
                       SignUpCallback callback) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("preferred_username", username);
        attributes.put("locale", language);
        awsMobileClient.signUp(email, password, attributes, null, new Callback<>() {
            @Override
            public void onResult(final SignUpResult signUpResult) {
                BaseApplication.firebaseCrashlytics.log("signUp/onResult: " + signUpResult.getConfirmationState());
                if (signUpResult.getConfirmationState()) {
                    signInNewlyCreatedUser(context, email, password, callback);
                } else {
                    callback.onRequiresConfirmation();
                }
            }

            @Override
            public void onError(Exception e) {
                BaseApplication.firebaseCrashlytics.log("sign up error: " + e.getLocalizedMessage());
                callback.onFailure(e);
            }
        });
    }

    /**
     * Requires a cached user and fails with an empty message when there is none. A successful
     * update replaces only the in-memory user, not the file on disk.
     */
    public void updateUserProfile(ProfileUpdate profileUpdate, UpdateProfileCallback callback) {
        if (user == null) {
            callback.onFailure("");
            return;
        }

        repository.updateUserProfile(user, profileUpdate, new ServiceCallback<>() {
            @Override
            public void onSuccess(User user) {
                CognitoUserController.this.user = user;
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(String s) {
                callback.onFailure(s);
            }
        });
    }

    /**
     * Checks the password against each configured policy with find(), so an unanchored regex may
     * match anywhere in the password. Failing labels are joined into one message: with policies
     * "[0-9]" labelled "a number" and "[A-Z]" labelled "an uppercase letter", the password "abc"
     * throws "a number, an uppercase letter". With no policies configured, every password passes.
     */
    public void validatePassword(String password) throws Exception {
        List<PasswordPolicy> passwordPolicies = BaseApplication.appConfig.getPasswordPolicies();
        if (passwordPolicies != null) {
            List<String> failedValidation = new ArrayList<>();

            for (PasswordPolicy passwordPolicy : passwordPolicies) {
                if (!Pattern.compile(passwordPolicy.getRegex()).matcher(password).find()) {
                    failedValidation.add(passwordPolicy.getLabel());
                }
            }

            if (failedValidation.size() > 0) {
                throw new Exception(TextUtils.join(", ", failedValidation));
            }
        }
    }

    /**
     * Makes sure a session exists before confirming the email code. When isSignedIn is false it
     * signs in first with the given credentials; a sign-in failure is passed straight to the
     * callback.
     */
    public void verifyConfirmationCode(Context context,
                                       String email,
                                       String password,
                                       String code,
                                       ConfirmCodeCallback callback) {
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
     * Confirms the email attribute, then signs out and back in so a fresh ID token carries
     * email_verified true, and parseJwt updates the flag from it. A failure at either step is
     * passed to the callback.
     */
    private void verifyConfirmationCode(String email,
                                        String password,
                                        String code,
                                        ConfirmCodeCallback callback) {
        awsMobileClient.confirmVerifyUserAttribute("email", code, new Callback<>() {
            @Override
            public void onResult(Void result) {
                if (isSignedIn()) {
                    // The local sign-out drops the old token, which still says the email is
                    // unverified, so the next sign-in issues a new one.
                    awsMobileClient.signOut();
                }

                awsMobileClient.signIn(email, password, null, new Callback<>() {
                    @Override
                    public void onResult(final SignInResult signInResult) {
                        try {
                            // Reads the new token synchronously; if that fails, the caller gets
                            // onFailure even though the code was accepted.
                            String jwt = awsMobileClient.getTokens().getIdToken().getTokenString();
                            parseJwt(jwt);
                            callback.onSuccess();
                        } catch (Exception e) {
                            BaseApplication.firebaseCrashlytics.recordException(e);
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
     * Result of changePassword; onFailure carries the AWSMobileClient error.
     */
    public interface ChangePasswordCallback {
        void onSuccess();

        void onFailure(Exception e);
    }

    /**
     * Result of verifyConfirmationCode, covering the sign-in, confirmation and re-sign-in steps.
     */
    public interface ConfirmCodeCallback {
        void onSuccess();
        void onFailure(Exception e);
    }

    /**
     * Shared by forgotPassword and completeForgotPassword.
     */
    public interface ForgotPasswordCallback {
        void onSuccess();
        void onFailure(Exception e);
    }

    /**
     * signInMethod is one of the METHOD_ constants, or null after a device-token sign-in.
     */
    public interface SignInCallback {
        void onSuccess(String signInMethod);
        void onFailure(Exception e);
    }

    /**
     * Internal result of loadSignedInUser; onFailure may receive null when no JWT was available.
     */
    private interface LoadUserCallback {
        void onSuccess();
        void onFailure(Exception e);
    }

    /**
     * onFailure carries no exception; it is posted to the main thread when the server delete or
     * Cognito sign-out fails.
     */
    public interface SignOutCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Exactly one of the three methods is called per signUp attempt.
     */
    public interface SignUpCallback {
        void onSignUpSuccess();
        void onRequiresConfirmation();
        void onFailure(Exception e);
    }

    /**
     * onFailure receives the repository's error text, or an empty string when no user is cached.
     */
    public interface UpdateProfileCallback {
        void onSuccess(User user);
        void onFailure(String s);
    }
}
