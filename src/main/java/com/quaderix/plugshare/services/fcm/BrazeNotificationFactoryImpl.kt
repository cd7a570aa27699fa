/*
 * Lets Braze's default factory build each push notification, then rebuilds it according to the
 * "category" extra, setting the channel and the intents for tapping and dismissing. Session pushes
 * open the session status screen above MainActivity, and general information opens the map.
 * Moderation pushes, and uncategorised ones carrying "location", open that location or fall back
 * to the map. Survey prompts open the survey screen, attach a dismiss broadcast and queue
 * background events for receipt and display. Uncategorised pushes with "message_id" go to the
 * new-message processor and produce no notification here.
 */
package com.quaderix.plugshare.services.fcm

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.braze.IBrazeNotificationFactory
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationFactory
import com.quaderix.plugshare.controllers.SurveyDismissedBroadcastReceiver
import com.quaderix.plugshare.core.app.extensions.getTAG
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt
import com.quaderix.plugshare.mobile.framework.util.makeOpenLocationIntent
import com.quaderix.plugshare.mobile.framework.util.makeOpenMapIntent
import com.quaderix.plugshare.services.fcm.survey.SendSurveyPromptEventWorker
import com.quaderix.plugshare.ui.main.MainActivity
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusActivity
import com.quaderix.plugshare.ui.survey.JdpowerSurveyActivity

@Suppress("ktlint:standard:max-line-length")
class BrazeNotificationFactoryImpl(
    private val applicationContext: Context,
    private val newMessageFcmMessageProcessor: NewMessageFcmMessageProcessor,
) : IBrazeNotificationFactory {
    /**
     * If Braze's factory returns null, nothing is customised and null is returned.
     */
    override fun createNotification(payload: BrazeNotificationPayload): Notification? {
        val originalNotification = BrazeNotificationFactory.instance.createNotification(payload)
        return originalNotification?.let {
            buildUpdatedNotificationWithExtras(it, payload)
        }
    }

    private fun buildUpdatedNotificationWithExtras(
        notification: Notification,
        payload: BrazeNotificationPayload,
    ): Notification? {
        // The builder starts from Braze's notification, so any content the branches below do not
        // overwrite is kept.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, notification)

        // An unrecognised category matches no branch, and the notification is rebuilt from the
        // copied builder without changes.
        when (payload.extras["category"]) {
            "PWPS_SESSION" -> updateNotificationForPwps(notificationBuilder, payload.extras)
            "general-information" -> updateBuilderForGeneralInformation(notificationBuilder)
            "survey-prompt" -> {
                /**
                 * Record that the push was received.
                 */
                sendSurveyPromptEvent(
                    promptId = payload.extras["id"]?.toInt() ?: -1,
                    SurveyEventType.Received,
                    payload.extras["responded_type"].orEmpty()
                )

                // The received event is queued before the notification is customised, and the
                // displayed event after it.
                updateNotificationForSurvey(notificationBuilder, payload.extras)

                /**
                 * Record that the push notification has been displayed to the user.
                 */
                sendSurveyPromptEvent(
                    promptId = payload.extras["id"]?.toInt() ?: -1,
                    SurveyEventType.Displayed,
                    payload.extras["responded_type"].orEmpty()
                )
            }

            "moderation" -> updateNotificationForLocationAlert(notificationBuilder, payload.extras)
            // When both "message_id" and "location" are present, the message branch wins; if
            // neither is present, nothing is changed.
            null -> {
                when {
                    payload.extras.containsKey("message_id") -> {
                        newMessageFcmMessageProcessor.processNotificationExtras(
                            payload.extras,
                        )
                        // Returning null here means no notification is built for this payload; the
                        // message processor receives the extras instead.
                        return null
                    }

                    payload.extras.containsKey("location") -> {
                        updateNotificationForLocationAlert(notificationBuilder, payload.extras)
                    }
                }
            }
        }
        return notificationBuilder.build()
    }

    private fun sendSurveyPromptEvent(
        promptId: Int,
        eventType: SurveyEventType,
        pushType: String,
    ) {
        // Each event becomes its own one-time WorkManager request, carrying the prompt id, the
        // event type's value and the push type as input data.
        val workRequest =
            OneTimeWorkRequestBuilder<SendSurveyPromptEventWorker>()
                .setInputData(
                    Data
                        .Builder()
                        .putInt("prompt_id", promptId)
                        .putString("event_type", eventType.value)
                        .putString("push_type", pushType)
                        .build()
                ).build()
        WorkManager
            .getInstance(applicationContext)
            .enqueue(workRequest)
    }

    private fun updateBuilderForGeneralInformation(builder: NotificationCompat.Builder) {
        builder.setChannelId("messages_channel")

        val intent = makeOpenMapIntent()
        // NEW_TASK lets the activity start from the application context, and CLEAR_TASK replaces
        // any existing task so the map opens at the root.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Each category uses its own request code (1, 2, 0, or the prompt id for surveys). With
        // FLAG_UPDATE_CURRENT, a newer notification with the same request code replaces the extras
        // of earlier ones whose intents differ only in extras.
        val pendingIntent =
            PendingIntent.getActivity(
                applicationContext,
                1,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        builder.setContentIntent(pendingIntent)
    }

    private fun updateNotificationForLocationAlert(
        builder: NotificationCompat.Builder,
        messageData: Map<String, String?>,
    ) {
        try {
            builder.setChannelId("location_alert_channel")

            // A missing "location" key gives null and the intent falls back to the map. A
            // non-numeric value throws, is caught below, and leaves the channel set without this
            // content intent.
            val locationId = messageData["location"]?.let { Integer.parseInt(it) }
            val intent: Intent =
                locationId?.let {
                    makeOpenLocationIntent(locationId)
                } ?: makeOpenMapIntent()

            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    2,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            builder.setContentIntent(pendingIntent)
        } catch (ex: NumberFormatException) {
            Log.e(getTAG(), "updateNotificationBuilderForLocationAlert: ")
        }
    }

    private fun updateNotificationForPwps(
        builder: NotificationCompat.Builder,
        messageData: Map<String, String?>,
    ) {
        builder.setChannelId("charging_session_updates")
        // When "id" is missing, no content intent is set here.
        val sessionId = messageData["id"]?.let { Integer.parseInt(it) }

        sessionId?.let {
            val mainIntent = Intent(applicationContext, MainActivity::class.java)
            val intent = PWPSSessionStatusActivity.intentForSession(applicationContext, it)
            // MainActivity sits below the status screen in the synthesised back stack, so Back
            // from the status screen returns to the main screen.
            val stackBuilder =
                TaskStackBuilder.create(applicationContext).apply {
                    addNextIntent(mainIntent)
                    addNextIntent(intent)
                }
            val pendingIntent =
                stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            builder.setContentIntent(pendingIntent)
        }
    }

    private fun updateNotificationForSurvey(
        builder: NotificationCompat.Builder,
        messageData: Map<String, String?>,
    ) {
        builder.setChannelId("feedback_channel")
        val gson = GsonFactory.getGson()
        // The extras map is turned into a JSON tree and read back as a SurveyPrompt, so the extras
        // keys must match the names this Gson instance uses for SurveyPrompt's fields.
        val surveyPrompt: SurveyPrompt =
            gson.fromJson(
                gson.toJsonTree(messageData),
                SurveyPrompt::class.java,
            )

        val surveyIntent =
            JdpowerSurveyActivity
                .createIntent(
                    applicationContext,
                    surveyPrompt,
                ).apply {
                    // Only NEW_TASK is set here; unlike the other branches, any existing task is
                    // not cleared.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

        // The request code is the prompt id, or 4 when the id is missing or not numeric. For
        // example, id "17" gives code 17, so prompts with different ids keep separate pending
        // intents and their extras.
        val surveyPendingIntent =
            PendingIntent.getActivity(
                applicationContext,
                messageData["id"]?.toIntOrNull() ?: 4,
                surveyIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        /**
         * If the push notification is dismissed by the user.
         */
        val surveyDismissedIntent =
            Intent(applicationContext, SurveyDismissedBroadcastReceiver::class.java).apply {
                // The receiver gets the same parsed prompt, so a dismissal can be tied to the same
                // prompt as the tap.
                putExtra(SurveyDismissedBroadcastReceiver.KEY_SURVEY_PROMPT, surveyPrompt)
            }
        // This reuses the content intent's request code, but broadcast and activity pending
        // intents are kept apart, so it does not replace the content intent.
        val pendingSurveyDismissedIntent =
            PendingIntent.getBroadcast(
                applicationContext,
                messageData["id"]?.toIntOrNull() ?: 4,
                surveyDismissedIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

        // Tapping opens the survey, while swiping the notification away fires the dismiss
        // broadcast instead.
        builder
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(surveyPendingIntent)
            .setDeleteIntent(pendingSurveyDismissedIntent)
    }
}
