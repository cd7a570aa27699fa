/*
 * Records a survey prompt as dismissed when a broadcast delivers it. onReceive reads the
 * SurveyPrompt parcel stored under KEY_SURVEY_PROMPT and passes it, with status "dismissed", to
 * the Koin-supplied PlugShareDataSource.
 */
package com.quaderix.plugshare.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class SurveyDismissedBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = SurveyDismissedBroadcastReceiver.class.getSimpleName();

    public static String KEY_SURVEY_PROMPT = "survey_prompt";

    // Looked up on first use: a host may build manifest receivers before the Application starts Koin.
    private final Lazy<PlugShareDataSource> repository = KoinJavaComponent.inject(PlugShareDataSource.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        // The sender must put a SurveyPrompt under this key; a different Parcelable type here
        // would throw ClassCastException.
        SurveyPrompt surveyPrompt = (SurveyPrompt) intent.getParcelableExtra(KEY_SURVEY_PROMPT);
        if (surveyPrompt == null) {
            return;
        }
        Log.d(TAG, "UUID: " + surveyPrompt.getUuid());
        // The first broadcast handled by this instance triggers the Koin lookup through
        // getValue().
        repository.getValue().updateSurveyPromptStatus(surveyPrompt, "dismissed");
    }
}
