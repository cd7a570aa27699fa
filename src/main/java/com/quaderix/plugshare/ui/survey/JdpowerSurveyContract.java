/*
 * Defines the two sides of the survey screen: the view shows the survey or one of two errors, and
 * the presenter is started and saves or restores its state through a Bundle.
 */
package com.quaderix.plugshare.ui.survey;

import android.location.Location;
import android.os.Bundle;

import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;

public class JdpowerSurveyContract {

    interface View {

        void showSurvey(SurveyPrompt surveyPrompt, Location lastLocation);

        void displayNetworkError();

        void displayNotSignedInError();
    }

    interface Presenter {

        void start();

        void saveState(Bundle outState);

        void restoreState(Bundle savedInstanceState);
    }
}
