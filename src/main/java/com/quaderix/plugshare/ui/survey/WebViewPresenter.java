/*
 * Drives a web view that shows a survey and hands it parameters built for the signed-in user. On
 * start, if no parameters exist yet, the presenter asks the user controller for a JWT. From the ID
 * token, the last vehicle's base id and the last location it builds SurveyWebParams, then has the
 * view load the survey URL. When the view reports the page loaded, the parameters go to the
 * embedded page. Parameters survive recreation through saveState/restoreState, which must run
 * before start so a restored presenter skips the token fetch.
 */
package com.quaderix.plugshare.ui.survey;

import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.Tokens;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.data.model.survey.SurveyWebParams;

public class WebViewPresenter implements WebViewContract.Presenter {

    /**
     * Bundle key under which the parcelable survey parameters are saved and restored.
     */
    private static final String KEY_SURVEY_PARAMS = "SURVEY_PARAMS";

    private final WebViewContract.View view;
    private final CognitoUserController userController;
    private final SharedPreferences preferences;

    private final SurveyPrompt surveyPrompt;
    private final Location lastLocation;

    /**
     * Stays null until the token callback succeeds or restoreState supplies a saved value; start
     * and onWebViewLoaded both branch on it.
     */
    private SurveyWebParams surveyWebParams;
    /**
     * Set only in onWebViewLoaded and never written to the bundle, so after recreation it is false
     * and start reloads the page.
     */
    private boolean webviewLoaded;

    /**
     * Token results are posted through this handler so every view call happens on the main thread,
     * whichever thread the callback arrives on.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public WebViewPresenter(
            @NonNull WebViewContract.View view,
            @NonNull CognitoUserController userController,
            @NonNull SharedPreferences preferences,
            @NonNull SurveyPrompt surveyPrompt,
            @Nullable Location lastLocation
    ) {
        this.view = view;
        this.userController = userController;
        this.preferences = preferences;

        this.surveyPrompt = surveyPrompt;
        this.lastLocation = lastLocation;
    }

    /**
     * With no user, the error shows at once and no token request is made. Otherwise the loading
     * indicator stays up until one of the two callbacks hides it.
     */
    private void prepareSurveyParams() {
        User user = userController.getUser();

        if (user != null) {
            view.setLoadingVisibility(true);

            userController.getJwtToken(new Callback<Tokens>() {
                @Override
                public void onResult(@Nullable Tokens userStateDetails) {

                    UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, preferences);
                    // A user with no stored last vehicle is sent with base id 0.
                    int vehicleBaseId = (lastVehicle != null)
                            ? lastVehicle.getVehicleBaseId() : 0;

                    surveyWebParams = new SurveyWebParams(
                            surveyPrompt,
                            userStateDetails.getIdToken().getTokenString(),
                            vehicleBaseId,
                            lastLocation
                    );

                    mainThreadHandler.post(() -> {
                        // The view may have gone away while the token request was pending, so it
                        // is touched only if still active.
                        if (view.isActive()) {
                            view.loadWebView(surveyPrompt.getSurveyUrl());
                            view.setLoadingVisibility(false);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    mainThreadHandler.post(() -> {
                        if (view.isActive()) {
                            view.setLoadingVisibility(false);
                            view.showNetworkError();
                        }
                    });
                }
            });
        }
        else {
            view.showNetworkError();
        }
    }

    /**
     * Called by the view when the page finishes loading. Parameters are passed only if they exist;
     * otherwise the error shows. The loading indicator is hidden either way, but only while the
     * view is active.
     */
    @Override
    public void onWebViewLoaded() {
        if (view.isActive()) {
            if (surveyWebParams != null) {
                webviewLoaded = true;
                view.passSurveyParamsToEmbed(surveyWebParams);
            }
            else {
                view.showNetworkError();
            }

            view.setLoadingVisibility(false);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the parameters stay null and start will fetch a
        // token.
        if (savedInstanceState != null) {
            surveyWebParams = savedInstanceState.getParcelable(KEY_SURVEY_PARAMS);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // Stores the parameters even when they are still null, so a restore brings back null and
        // the fetch runs again.
        outState.putParcelable(KEY_SURVEY_PARAMS, surveyWebParams);
    }

    /**
     * Three cases: no parameters, so fetch them; parameters but page not loaded, so check the host
     * and load; both present, so do nothing.
     */
    @Override
    public void start() {
        if (surveyWebParams == null) {
            prepareSurveyParams();
        }
        else if (!webviewLoaded) {
            // For example, host survey.plugshare.com passes the suffix test, while
            // notplugshare.com fails both tests because the suffix must include the leading dot.
            Uri uri = Uri.parse(surveyPrompt.getSurveyUrl());
            // Only URLs whose host is plugshare.com or one of its subdomains are loaded; a URL
            // without a host shows the error.
            if ((uri.getHost() != null) && (uri.getHost().equals("plugshare.com")
                    || uri.getHost().endsWith(".plugshare.com"))) {
                view.loadWebView(surveyPrompt.getSurveyUrl());
            }
            else {
                view.showNetworkError();
            }
        }
    }
}
