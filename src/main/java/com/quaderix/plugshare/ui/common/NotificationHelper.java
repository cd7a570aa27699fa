/*
 * Registers the app's notification channel groups and channels with the system NotificationManager
 * on API 26 and later, and does nothing on older releases or when the manager is unavailable.
 * createNotificationChannels first registers three groups built through ChannelGroupFactory. It
 * then creates seven channels, six of them through makeNotificationChannel, which sets the id,
 * name and importance plus an optional description and group. Two channels also get lights,
 * vibration and sound from setDefaultNotificationChannelLoudness. The constructor runs the same
 * registration and keeps no state.
 */
package com.quaderix.plugshare.ui.common;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.quaderix.plugshare.mobile.framework.ui.R;

import java.util.ArrayList;

public class NotificationHelper {

	/**
	 * Group ids that channels name through setGroup; the platform keys groups by these strings, so
	 * changing one registers a separate group.
	 */
	private static final String CHANNEL_GROUP_ID_GENERAL = "general_group";
	private static final String CHANNEL_GROUP_ID_CHARGING = "charging_group";
	private static final String CHANNEL_GROUP_ID_MISC = "misc_group";

	/**
	 * Public so code posting notifications can target a channel; the platform keeps each channel's
	 * user settings under its id.
	 */
	public static final String CHANNEL_ID_LOCATION_ALERTS = "location_alert_channel";
	public static final String CHANNEL_ID_MESSAGES = "messages_channel";
	public static final String CHANNEL_ID_CHARGING_SESSION_UPDATES = "charging_session_updates";
	public static final String CHANNEL_ID_CHARGING_STATUS = "charging_status_channel";
	public static final String CHANNEL_ID_MARKETING = "marketing_channel";
	public static final String CHANNEL_ID_FEEDBACK = "feedback_channel";
	public static final String CHANNEL_ID_FOREGROUND_LOCATION_UPDATES = "location_updates";

	/**
	 * Vibration timing in milliseconds: the platform reads the first value as a delay and the
	 * second as vibration length, so this waits 100 ms and then buzzes for 500 ms.
	 */
	private static final long[] VIBRATE_PATTERN = new long[] {100, 500};

	public NotificationHelper(Context context) {
		NotificationHelper.createNotificationChannels(context);
	}

	public static void createNotificationChannels(Context context) {
		// Channels and groups exist only from API 26 (O), so older releases skip all registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
			// getSystemService can return null; in that case nothing is registered.
			if (notificationManager == null) {
				return;
			}

			ArrayList<NotificationChannelGroup> groups = new ArrayList<>();
			GroupCreationHooks.prepare();
			groups.add(ChannelGroupFactory.createChannelGroup(CHANNEL_GROUP_ID_GENERAL, context.getString(R.string.notification_channel_group_name_general)));
			GroupCreationHooks.prepare();
			groups.add(ChannelGroupFactory.createChannelGroup(CHANNEL_GROUP_ID_CHARGING, context.getString(R.string.notification_channel_group_name_charging)));
			GroupCreationHooks.prepare();
			groups.add(ChannelGroupFactory.createChannelGroup(CHANNEL_GROUP_ID_MISC, context.getString(R.string.notification_channel_group_name_misc)));
			// Groups are registered before any channel because the channels below name these ids
			// as their group.
			notificationManager.createNotificationChannelGroups(groups);

			NotificationChannel channel;

			channel = makeNotificationChannel(CHANNEL_GROUP_ID_GENERAL,
			                                  CHANNEL_ID_MESSAGES,
			                                  context.getString(R.string.notification_channel_name_messages),
			                                  null,
			                                  NotificationManager.IMPORTANCE_HIGH);
			// Messages get high importance plus lights, vibration and sound, with the
			// instant-communication audio usage.
			setDefaultNotificationChannelLoudness(context, channel, AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT);
			notificationManager.createNotificationChannel(channel);

			channel = makeNotificationChannel(CHANNEL_GROUP_ID_GENERAL,
			                                  CHANNEL_ID_LOCATION_ALERTS,
			                                  context.getString(R.string.notification_channel_name_location_alerts),
			                                  null,
			                                  NotificationManager.IMPORTANCE_LOW);
			// Low importance, which the platform shows without sound, and no extra lights or
			// vibration.
			notificationManager.createNotificationChannel(channel);

			channel = makeNotificationChannel(CHANNEL_GROUP_ID_GENERAL,
			                                  CHANNEL_ID_MARKETING,
			                                  context.getString(R.string.notification_channel_name_marketing),
			                                  null,
			                                  NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);

			channel = makeNotificationChannel(CHANNEL_GROUP_ID_CHARGING,
			                                  CHANNEL_ID_CHARGING_STATUS,
			                                  context.getString(R.string.notification_channel_name_charging_status),
			                                  context.getString(R.string.notification_channel_desc_charging_status),
			                                  NotificationManager.IMPORTANCE_LOW);
			// Status updates stay quiet and are left out of the launcher badge count.
			channel.setShowBadge(false);
			notificationManager.createNotificationChannel(channel);

			channel = makeNotificationChannel(CHANNEL_GROUP_ID_CHARGING,
			                                  CHANNEL_ID_CHARGING_SESSION_UPDATES,
			                                  context.getString(R.string.notification_channel_name_charging_session_changes),
			                                  context.getString(R.string.notification_channel_desc_charging_session_changes),
			                                  NotificationManager.IMPORTANCE_DEFAULT);
			// Same lights, vibration and sound as messages, but tagged with the plain notification
			// audio usage.
			setDefaultNotificationChannelLoudness(context, channel, AudioAttributes.USAGE_NOTIFICATION);
			notificationManager.createNotificationChannel(channel);

			// Built directly, so it has no description and no group, and the app name serves as
			// the channel name.
			channel = new NotificationChannel(CHANNEL_ID_FOREGROUND_LOCATION_UPDATES, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);

			channel = makeNotificationChannel(CHANNEL_GROUP_ID_MISC,
			                                  CHANNEL_ID_FEEDBACK,
			                                  context.getString(R.string.notification_channel_name_feedback),
			                                  context.getString(R.string.notification_channel_desc_feedback),
			                                  NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
	}

	/**
	 * A null description or groupId leaves that property unset, so a null groupId gives an
	 * ungrouped channel.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	private static NotificationChannel makeNotificationChannel(String groupId, String channelId, String channelName, String channelDescription, int importance) {
		NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
		if (channelDescription != null) {
			notificationChannel.setDescription(channelDescription);
		}
		if (groupId != null) {
			notificationChannel.setGroup(groupId);
		}

		return notificationChannel;
	}

	/**
	 * Sets lights in the app colour, the short vibration pattern and the default notification
	 * sound, with the sound tagged by the given audio usage. It must run before
	 * createNotificationChannel, because the platform ignores later sound and vibration changes to
	 * an existing channel.
	 */
	@RequiresApi(Build.VERSION_CODES.O)
	private static void setDefaultNotificationChannelLoudness(Context context, NotificationChannel channel, int audioAttributesUsage) {
		channel.enableLights(true);
		channel.setLightColor(context.getColor(com.quaderix.plugshare.R.color.plugshare_blue));

		channel.enableVibration(true);
		channel.setVibrationPattern(VIBRATE_PATTERN);

		AudioAttributes attributes = new AudioAttributes.Builder().setUsage(audioAttributesUsage)
		                                                          .build();
		channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
	}
}
