/*
 * Posts, updates and removes a single status notification for a paid charging session.
 * displayNotification builds the notification from the session's location name, its readable
 * status and its last update time. Tapping it opens the session status screen with the main screen
 * beneath it. Every post uses the same notification id, so a new post replaces the old one and
 * removeNotification clears it. Before Android O, sound, vibration and lights are set on each
 * notification from user preferences; from O on, the channel governs them.
 */
package com.quaderix.plugshare.ui.pspayment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.framework.preferences.PreferenceKeysKt;
import com.quaderix.plugshare.ui.main.MainActivity;
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusActivity;

import java.text.DateFormat;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

public class ChargingSessionNotifier {

    private static PendingIntent createPendingIntent(Context context, int startChargingSessionId) {

        Intent backIntent = new Intent(context, MainActivity.class);

        Intent newIntent = PWPSSessionStatusActivity.intentForSession(context,startChargingSessionId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The main activity goes first, so pressing back from the session status screen lands on
        // the main screen instead of leaving the app.
        stackBuilder.addNextIntent(backIntent);
        stackBuilder.addNextIntent(newIntent);

        // The request code is always 0, and FLAG_UPDATE_CURRENT replaces the extras of a matching
        // existing PendingIntent, so a tap opens the most recently posted session id.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        return resultPendingIntent;
    }

    public static void displayNotification(Context context, boolean shouldVibrateAndPlaySound,
                                           ChargingSession chargingSession) {

        NotificationCompat.Builder mBuilder = makeNotificationBuilder(context,
                shouldVibrateAndPlaySound);

        // The title stays unset when the session has no location.
        if(chargingSession.getLocation() != null){
            mBuilder.setContentTitle(chargingSession.getLocation().getName());
        }

        // The content text wraps the readable status in the status_prefix format. The subtext
        // wraps the update time, formatted in the device locale's default time style, in
        // last_updated_prefix.
        mBuilder.setContentText(context.getString(R.string.status_prefix,
                context.getString(sessionStatusToReadableString(chargingSession))))
                .setSubText(context.getString(R.string.last_updated_prefix,
                        DateFormat.getTimeInstance().format(chargingSession.getUpdateAt())))
                .setContentIntent(createPendingIntent(context,chargingSession.getId()));

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        int notificationId = NotificationConstants.NOTIFICATION_ID_PWPS_SESSION;
        notificationManagerCompat.notify(notificationId, mBuilder.build());
    }

    /**
     * The flag picks the channel. True uses "charging_session_updates" and, below Android O, adds
     * lights, vibration and sound. False uses "charging_status_channel" and sets none of these
     * here.
     */
    private static NotificationCompat.Builder makeNotificationBuilder(Context context,
                                                                     boolean isUpdate){
        NotificationCompat.Builder notificationBuilder = null;

        if(isUpdate){
            notificationBuilder = new NotificationCompat.Builder(context,
                    "charging_session_updates");
        } else {
            notificationBuilder = new NotificationCompat.Builder(context,
                    "charging_status_channel");
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_small)
                .setColor(context.getResources().getColor(R.color.plugshare_blue))
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true);


        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O && isUpdate) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // The blue light stays on for 1000 ms and off for 3000 ms, repeating.
            notificationBuilder.setLights(context.getResources().getColor(R.color.plugshare_blue),
                    1000,
                    3000);

            boolean vibrate = sharedPreferences.getBoolean(PreferenceKeysKt.PREF_KEY_NOTIFICATION_VIBRATE, true);

            if (vibrate) {
                // The pattern waits 100 ms, then vibrates for 500 ms. Vibration is on when the
                // preference is unset, because the default passed is true.
                notificationBuilder.setVibrate(new long[] {100, 500});
            }

            String sound = sharedPreferences.getString(PreferenceKeysKt.PREF_KEY_NOTIFICATION_SOUND, null);

            // An unset preference (null) falls back to the default notification sound. An empty
            // string leaves no sound set. Any other value is parsed as the sound URI.
            if (sound != null) {
                if (sound.length() > 0) {
                    notificationBuilder.setSound(Uri.parse(sound));
                }
            } else {
                notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }

        return notificationBuilder;
    }

    public static void removeNotification(Context context){
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        int notificationId = NotificationConstants.NOTIFICATION_ID_PWPS_SESSION;
        notificationManagerCompat.cancel(notificationId);
    }

    /**
     * Maps the session's status text to a string resource in two steps: text to an index, then
     * index to a resource. "SESSION_COMPLETE", "FAULT", "CHARGING" and "TIMEOUT" each get their
     * own string. "AUTHORIZING", "CONNECTED", "UNKNOWN" and any unlisted status all end with the
     * communicating string, because index 6 and the default -1 have no case of their own. The
     * status must not be null, since a switch on a null String throws NullPointerException.
     */
    public static int sessionStatusToReadableString(ChargingSession chargingSession) {
        int statusStringResId = R.string.session_status_communicating;

        int orderNumber = -1;

        String chargingSessionStatusString = chargingSession.getStatus();

        switch(chargingSessionStatusString){
            case "SESSION_COMPLETE":
                orderNumber = 0;
                break;
            case "FAULT":
                orderNumber = 1;
                break;
            case "CHARGING":
                orderNumber = 2;
                break;
            case "TIMEOUT":
                orderNumber = 3;
                break;
            case "AUTHORIZING":
                orderNumber = 4;
                break;
            case "CONNECTED":
                orderNumber = 5;
                break;
            case "UNKNOWN":
                orderNumber = 6;
                break;
        }

        switch(orderNumber){
            case 0:
                statusStringResId = R.string.session_status_charging_complete;
                break;
            case 1:
                statusStringResId = R.string.session_status_fault;
                break;
            case 2:
                statusStringResId = R.string.session_status_charging;
                break;
            case 3:
                statusStringResId = R.string.timed_out;
                break;
            case 4: case 5:
                statusStringResId = R.string.session_status_communicating;
                break;
        }

        return statusStringResId;
    }
}
