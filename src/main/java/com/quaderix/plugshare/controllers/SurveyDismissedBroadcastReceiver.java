package com.quaderix.plugshare.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;

import org.koin.java.KoinJavaComponent;

public class SurveyDismissedBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = SurveyDismissedBroadcastReceiver.class.getSimpleName();

    /**
     * Senders must put the SurveyPrompt parcelable under this key.
     */
    public static String KEY_SURVEY_PROMPT = "survey_prompt";

    private final PlugShareDataSource repository = KoinJavaComponent.get(PlugShareDataSource.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        SurveyPrompt surveyPrompt = (SurveyPrompt) intent.getParcelableExtra(KEY_SURVEY_PROMPT);
        // A broadcast without the prompt extra is dropped and the repository is never called.
        if (surveyPrompt == null) {
            return;
        }
        Log.d(TAG, "UUID: " + surveyPrompt.getUuid());
        // The status string is passed to the repository as is.
        repository.updateSurveyPromptStatus(surveyPrompt, "dismissed");
    }
}
