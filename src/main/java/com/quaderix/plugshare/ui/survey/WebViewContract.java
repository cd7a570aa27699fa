package com.quaderix.plugshare.ui.survey;

import android.os.Bundle;

import com.quaderix.plugshare.data.model.survey.SurveyWebParams;

/**
 * Contract between WebViewFragment and the presenter that drives the survey page.
 */
public class WebViewContract {

    interface View {

        /**
         * Used for asynchronous call-backs, which should have their results
         * discarded when this view is inactive.
         *
         * @return the result of the Fragment's {@link androidx.fragment.app.Fragment#isAdded()} method
         */
        boolean isActive();

        void loadWebView(String url);

        void setLoadingVisibility(boolean visible);

        /**
         * The fragment serializes the params to JSON and passes them to the page's surveySetup
         * function.
         */
        void passSurveyParamsToEmbed(SurveyWebParams surveyWebParams);

        void showNetworkError();
    }

    interface Presenter {

        void restoreState(Bundle savedInstanceState);

        void saveState(Bundle outState);

        void start();

        /**
         * Called at most once per fragment instance, after the first page finishes loading.
         */
        void onWebViewLoaded();
    }
}
