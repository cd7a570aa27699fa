/*
 * Builds a NotificationCompat builder on the given channel with a small icon, brand color and
 * auto-cancel. On Android versions below 26 it also adds vibration and sound taken from shared
 * preferences.
 */
package com.quaderix.plugshare.services.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.quaderix.plugshare.R;

public class FcmNotificationSupport {

    /**
     * Provides a notification channel support for different versions of Android.
     *
     * @param context android context
     * @param preferences pref
     * @param defaultChannel default notification channel
     * @return constructed builder
     */
    public static NotificationCompat.Builder makeDefaultBuilder(@NonNull final Context context,
                                                                @NonNull final
    SharedPreferences preferences,
                                                                @NonNull final String
                                                                    defaultChannel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
            defaultChannel);
        builder.setSmallIcon(R.drawable.ic_notification_small)
               .setColor(context.getResources().getColor(R.color.plugshare_blue))
               .setAutoCancel(true);
        // From API 26 sound and vibration belong to the notification channel, so the
        // per-notification settings below apply only to older versions.
        if (Build.VERSION.SDK_INT < 26) {
            // Vibration defaults to on when the preference has never been stored.
            if (preferences.getBoolean("pref_key_notifications_vibrate", true)) {
                builder.setVibrate(PSFcmListenerService.VIBRATE_PATTERN);
            }
            final String soundUri =
                preferences.getString("pref_key_notifications_sound", null);
            // A missing sound preference falls back to the default notification tone, while an
            // empty stored value leaves no sound set on the builder.
            if (soundUri != null) {
                if (soundUri.length() > 0) {
                    builder.setSound(Uri.parse(soundUri));
                }
            } else {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
        }
        return builder;
    }
}
