/*
 * Builds a SurveyPromptEvent from the worker's input Data (prompt id, event type, push type) and
 * sends it through the data source. WorkManager's default factory only builds workers from a
 * Context and WorkerParameters, so this repository argument has to come from a custom
 * WorkerFactory.
 */
package com.quaderix.plugshare.services.fcm.survey

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.survey.SurveyPromptEvent

class SendSurveyPromptEventWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val repository: PlugShareDataSource
) : Worker(context, workerParams) {

    companion object {
        const val KEY_PROMPT_ID = "prompt_id"
        const val KEY_EVENT_TYPE = "event_type"
        const val KEY_PUSH_TYPE = "push_type"
    }

    override fun doWork(): Result {
        // Retrieve data from inputData and construct a SurveyPromptEvent
        val promptId = inputData.getInt(KEY_PROMPT_ID, -1)
        val eventType = inputData.getString(KEY_EVENT_TYPE)
        val pushType = inputData.getString(KEY_PUSH_TYPE)

        // A missing prompt id reads back as -1, so any absent key gives a permanent failure and no
        // retry.
        if (promptId != -1 && eventType != null && pushType != null) {
            val body = SurveyPromptEvent(surveyPromptId = promptId, eventType = eventType, pushType = pushType)
            repository.sendSurveyPromptEvent(body)
            return Result.success()
        }
        return Result.failure()
    }

}
