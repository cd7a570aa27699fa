/*
 * Decides on each start whether to show the survey. On the first start, and only while loaded is
 * false, it reports a tap event and a "viewed" status to the data source. It then either shows the
 * survey to a signed-in user or shows the view's not-signed-in error. restoreState and saveState
 * carry loaded through a Bundle, and restoreState must run before start for the guard to hold.
 */
package com.quaderix.plugshare.ui.survey;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.core.data.survey.SurveyPromptEvent;
import com.quaderix.plugshare.services.fcm.SurveyEventType;

public class JdpowerSurveyPresenter implements JdpowerSurveyContract.Presenter {

    private static final String TAG = JdpowerSurveyPresenter.class.getSimpleName();
    private static final String KEY_LOADED = "LOADED";

    private final JdpowerSurveyContract.View view;
    private final PlugShareDataSource repository;
    private final CognitoUserController userController;
    private final SurveyPrompt surveyPrompt;
    private final Location lastLocation;

    /**
     * Set only when the survey is shown. A signed-out user therefore repeats the event, the status
     * update and the error on every start().
     */
    private boolean loaded;

    public JdpowerSurveyPresenter(JdpowerSurveyContract.View view,
                                  PlugShareDataSource repository,
                                  CognitoUserController userController,
                                  SurveyPrompt surveyPrompt,
                                  Location lastLocation) {
        this.view = view;
        this.repository = repository;
        this.userController = userController;
        this.surveyPrompt = surveyPrompt;
        this.lastLocation = lastLocation;
    }

    private void sendSurveyPromptEvent() {
        // Builds a tap-type event from the prompt's id and its responded type. This needs a
        // non-null surveyPrompt.
        repository.sendSurveyPromptEvent(new SurveyPromptEvent(surveyPrompt.getId(), SurveyEventType.Tapped.getValue(), surveyPrompt.getRespondedType()));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null Bundle means a first launch, so loaded keeps its default of false.
            loaded = savedInstanceState.getBoolean(KEY_LOADED);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putBoolean(KEY_LOADED, loaded);
    }

    @Override
    public void start() {
        Log.d(TAG, "start() called - loaded: " + loaded);

        if (!loaded) {
            sendSurveyPromptEvent();

            // This runs before the sign-in check, so the status is updated for signed-out users as
            // well.
            repository.updateSurveyPromptStatus(surveyPrompt, "viewed");

            if (userController.isSignedIn()) {
                loaded = true;

                view.showSurvey(surveyPrompt, lastLocation);
            } else {
                // The survey is only shown to signed-in users.
                view.displayNotSignedInError();
            }
        }
    }
}
