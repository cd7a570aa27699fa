/*
 * Receives Firebase Cloud Messaging pushes, turns their flat string data map into Android
 * notifications, and sends refreshed device tokens to the backend. onMessageReceived routes each
 * push by its "category" key to a charging-session, general-information, moderation or survey
 * handler. A push without a category becomes a direct-message notification if it has "message_id",
 * or a location alert if it has "location". Every handler starts from makeDefaultBuilder for
 * shared styling and pre-Oreo sound and vibration. Notifications posted under the same id replace
 * one another: messages and general information share 1015, and location and moderation alerts
 * share 207.
 */
package com.quaderix.plugshare.controllers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.GsonFactory;
import com.brarator.plugshare.data.model.FcmPushRegistration;
import com.brarator.plugshare.data.model.MinimalPSLocation;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.brarator.plugshare.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.pspayment.eu.ChargingSessionNotifier;
import com.quaderix.plugshare.ui.survey.JdpowerSurveyActivity;
import com.quaderix.plugshare.util.Utils;

import java.util.Map;

public class PSFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = PSFcmListenerService.class.getSimpleName();
    /**
     * Request codes for the tap PendingIntents. Messages and general information share 1; location
     * and moderation alerts share 2. With FLAG_UPDATE_CURRENT, a newer intent that matches an
     * older one apart from its extras overwrites those extras in the pending intent that is still
     * outstanding.
     */
    private static final int REQ_CODE_MESSAGE = 1;
    private static final int REQ_CODE_LOCATION = 2;
    private static final int REQ_CODE_SURVEY = 4;

    /**
     * Android reads this as a delay and then an on-time: wait 100 ms, then vibrate for 500 ms.
     * makeDefaultBuilder applies it only below Oreo.
     */
    public static final long[] VIBRATE_PATTERN = {100, 500};

    /**
     * The push carries "location" as a JSON string inside the flat map, so it is parsed separately
     * and nested back in before the whole tree is read as a ChargingSession. Any failure, from
     * malformed JSON to a missing field, is reported to Crashlytics and the push is dropped
     * without a notification.
     */
    private void handlePwpsNotification(Map<String, String> data) {
        try {
            Gson gson = GsonFactory.getGson();
            JsonObject jsonObject = gson.toJsonTree(data).getAsJsonObject();
            MinimalPSLocation minimalPSLocation = gson.fromJson(data.get("location"), MinimalPSLocation.class);
            JsonElement element = gson.toJsonTree(minimalPSLocation);
            // add replaces the string-valued "location" property with the parsed object, which
            // lets ChargingSession deserialize it as a nested type.
            jsonObject.add("location", element);
            ChargingSession pwpsInfo = gson.fromJson(jsonObject, ChargingSession.class);
            int monitoringId = PSApplication.activeChargingSessionMonitor.getMonitoredSessionId();
            // Updates for any session other than the one being monitored are ignored.
            if (pwpsInfo.getId() == monitoringId) {
                ChargingSessionNotifier.displayNotification(this, true, pwpsInfo);
            }
        } catch (Exception e) {
            BaseApplication.firebaseCrashlytics.recordException(e);
        }
    }

    /**
     * A tap opens the message. The title is either an unread count or the sender, and in-app
     * listeners are told about the new message through a local broadcast.
     */
    private void showMessageNotification(Map<String, String> data) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = Utils.makeOpenMessageIntent(data.get("message_id"));
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQ_CODE_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The payload must carry a numeric "unread_messages" value, because Integer.parseInt
        // throws on null or non-numeric text.
        int numUnreadMessages = Integer.parseInt(data.get("unread_messages"));

        NotificationCompat.Builder builder = makeDefaultBuilder("messages_channel");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
        builder.setLights(getResources().getColor(R.color.plugshare_blue), 1000, 3000);
        builder.setContentIntent(contentIntent);

        // Example: with 3 unread, the title is the formatted count and there is no body text. With
        // 1 or 0 unread, the title is the sender's name and the body is the message.
        if (numUnreadMessages > 1) {
            builder.setContentTitle(String.format(getString(R.string.notification_multiple_unread_messages_title), numUnreadMessages));
        } else {
            builder.setContentTitle(data.get("sender_name"))
                    .setContentText(data.get("message"));
        }

        notificationManager.notify(1015, builder.build());

        // Let local listeners know about the new message
        Intent broadcastIntent = new Intent("new_message_received");
        // "message_id" must also be numeric here. "thread_id" is optional and is added only when
        // present.
        broadcastIntent.putExtra("message_id", Integer.valueOf(data.get("message_id")));
        if (data.get("thread_id") != null) {
            broadcastIntent.putExtra("thread_id", Integer.valueOf(data.get("thread_id")));
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    /**
     * Here "location" must be a numeric location id, not the JSON object that charging-session
     * pushes carry. NEW_TASK with CLEAR_TASK makes a tap start the location screen in a fresh
     * task, replacing the app's existing back stack.
     */
    private void showLocationNotification(Map<String, String> data) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = Utils.makeOpenLocationIntent(Integer.parseInt(data.get("location")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQ_CODE_LOCATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String locationAlertText = data.get("message");
        NotificationCompat.Builder builder = makeDefaultBuilder("location_alert_channel");
        // -1 is the value of PRIORITY_LOW.
        builder.setPriority(-1);
        builder.setContentText(locationAlertText)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(locationAlertText));
        notificationManager.notify(207, builder.build());
    }

    private void showModerationNotification(Map<String, String> data) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        // Falls back to the map screen when "location" is missing or is not an integer, so the
        // notification always has a tap target.
        if (data.containsKey("location")) {
            try {
                intent = Utils.makeOpenLocationDetailViewIntent(Integer.parseInt(data.get("location")));
            } catch (NumberFormatException e) {
                intent = Utils.makeOpenMapIntent();
            }
        } else {
            intent = Utils.makeOpenMapIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQ_CODE_LOCATION, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String locationAlertText = data.get("message");
        NotificationCompat.Builder builder = makeDefaultBuilder("location_alert_channel");
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setContentText(locationAlertText)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(locationAlertText));
        notificationManager.notify(207, builder.build());
    }

    /**
     * Shows the "message" text expanded on the messages channel. A tap opens the map in a fresh
     * task.
     */
    private void showGeneralInformationNotification(Map<String, String> data) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = Utils.makeOpenMapIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQ_CODE_MESSAGE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String message = data.get("message");
        NotificationCompat.Builder builder = makeDefaultBuilder("messages_channel");
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notificationManager.notify(1015, builder.build());
    }

    /**
     * The whole data map is read as a SurveyPrompt. Tapping opens the survey screen, and swiping
     * the notification away hands the same prompt to SurveyDismissedBroadcastReceiver.
     */
    private void showSurveyNotification(Map<String, String> data) {
        Gson gson = GsonFactory.getGson();
        SurveyPrompt surveyPrompt = gson.fromJson(gson.toJsonTree(data), SurveyPrompt.class);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = JdpowerSurveyActivity.createIntent(this, surveyPrompt);
        // Unlike the other handlers, this does not clear the existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, REQ_CODE_SURVEY, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Fired when the user dismisses the notification
        Intent deleteIntent = new Intent(this, SurveyDismissedBroadcastReceiver.class);
        deleteIntent.putExtra(SurveyDismissedBroadcastReceiver.KEY_SURVEY_PROMPT, surveyPrompt);
        // This reuses REQ_CODE_SURVEY without clashing with the tap intent, because activity and
        // broadcast PendingIntents are kept apart by type.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, REQ_CODE_SURVEY, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = makeDefaultBuilder("feedback_channel");
        String message = data.get("message");
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setDeleteIntent(deletePendingIntent);
        notificationManager.notify(548, builder.build());
    }

    /**
     * Logs each push to Crashlytics and logcat, then dispatches it. The PWPS and new-message paths
     * honour user toggles that default to on. A category value not matched below produces nothing.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        BaseApplication.firebaseCrashlytics.log("Push received from - " + from);
        BaseApplication.firebaseCrashlytics.log("Push data - " + data);
        Log.d(TAG, "onMessageReceived: from - " + from + "\ndata - " + data);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String category = data.get("category");
        // The defaults differ on purpose: a signed-out user (-1) never matches a push with no
        // "user_id" or an unparsable one (0). That keeps survey prompts from showing when nobody
        // is signed in.
        int currentUserId = -1;
        User currentUser = BaseApplication.cognitoUserController.getUser();
        if (currentUser != null) {
            currentUserId = currentUser.getId();
        }
        String dataUserIdStr = data.get("user_id");
        int dataUserId = 0;
        if (dataUserIdStr != null) {
            try {
                dataUserId = Integer.parseInt(dataUserIdStr);
            } catch (NumberFormatException e) {
                Log.e(TAG, "onMessageReceived: NumberFormatException - ", e);
            }
        }
        if (category != null) {
            // Got a push with category field
            switch (category) {
                case "PWPS_SESSION":
                    // For PWPS session related notifications.
                    if (prefs.getBoolean(getString(R.string.pref_key_notification_pwps_session), true)) {
                        handlePwpsNotification(data);
                    }
                    break;
                case "general-information":
                    showGeneralInformationNotification(data);
                    break;
                case "moderation":
                    showModerationNotification(data);
                    break;
                case "survey-prompt":
                    // A survey prompt is shown only to the user it targets.
                    if (currentUserId == dataUserId) {
                        showSurveyNotification(data);
                    }
                    break;
            }
        } else {
            // Got a message push without category field
            if (data.containsKey("message_id")) {
                if (prefs.getBoolean(getString(R.string.pref_key_notification_new_messages), true)) {
                    showMessageNotification(data);
                }
            } else if (data.containsKey("location")) {
                showLocationNotification(data);
            }
        }
    }

    /**
     * Called when Firebase issues a new or rotated token.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    /**
     * Nothing is registered while no user is signed in.
     */
    private void sendRegistrationToServer(String token) {
        User user = BaseApplication.cognitoUserController.getUser();
        if (user != null) {
            FcmPushRegistration registration = new FcmPushRegistration(String.valueOf(user.getId()), token);
            BaseApplication.plugShareRepository.registerDevice(registration);
        }
    }

    /**
     * Gives every notification the app's icon and colour and dismisses it on tap. From Oreo on,
     * the notification channel governs sound and vibration, so the stored preferences are applied
     * only on older versions.
     */
    private NotificationCompat.Builder makeDefaultBuilder(String channelId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_notification_small)
                .setColor(getResources().getColor(R.color.plugshare_blue))
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (prefs.getBoolean(getString(R.string.pref_key_notifications_vibrate), true)) {
                builder.setVibrate(VIBRATE_PATTERN);
            }
            // Three cases: null means the preference was never set and the default notification
            // sound is used. An empty string means silence, so no sound is set. Any other value is
            // parsed as a sound URI.
            String sound = prefs.getString(getString(R.string.pref_key_notifications_sound), null);
            if (sound != null) {
                if (sound.length() > 0) {
                    builder.setSound(Uri.parse(sound));
                }
            } else {
                // Sound is null which means it's never been set. Set it to default.
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }
        return builder;
    }
}
