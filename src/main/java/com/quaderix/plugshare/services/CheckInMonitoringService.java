/*
 * Runs a check-in's status notification and its automatic check-out as an IntentService. Every
 * request is an Intent that carries an action code and the Review marshalled to bytes.
 * newStartCheckinMonitoringIntent builds the first request, and onHandleIntent unmarshals the
 * review and dispatches on the code. Starting monitoring posts a notification whose tap, buttons
 * and dismissal are PendingIntents, most of them back to this same service. It also schedules an
 * alarm for the review's finish time that re-enters the service with the alarm check-out action;
 * both check-out paths then announce the review id with a local "checked_out" broadcast.
 */
package com.quaderix.plugshare.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.koin.java.KoinJavaComponent;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity;
import com.quaderix.plugshare.ui.main.MainActivity;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

public class CheckInMonitoringService extends IntentService {
    private static final String TAG = CheckInMonitoringService.class.getSimpleName();

    /**
     * Action codes are stored under EXTRA_KEY_ACTION. onHandleIntent reads them with -1 as the
     * default, so an intent without one falls to the default branch and does nothing.
     */
    private static final int ACTION_SHOW_CHECK_IN = 1;
    private static final int ACTION_CHECK_OUT = 2;
    private static final int ACTION_ALARM_CHECK_OUT = 3;
    private static final int ACTION_EXTEND_CHECK_OUT = 4;
    private static final int ACTION_UPDATE_TO_CHARGING_NOW = 5;
    private static final int ACTION_CANCEL_ALARM_CHECKOUT = 6;

    /**
     * Id of the empty placeholder notification that checkOut and alarmTriggeredCheckOut pass to
     * startForeground; stopForeground(true) at the end of each removes it again.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 959;

    private static final String EXTRA_KEY_ACTION = "action";
    private static final String EXTRA_KEY_EXTEND_MINS = "add_minutes";
    /**
     * Extra that holds the Review as raw Parcel bytes from parcelReview. Every handler reads the
     * review from it, even those that use only the review's id.
     */
    private static final String EXTRA_KEY_MARSHALLED_REVIEW = "marshalled_review";

    public CheckInMonitoringService() {
        super("CheckInMonitoringService");
    }

    /**
     * Builds the request for ACTION_SHOW_CHECK_IN. Once this service receives it, monitoring
     * starts only if shouldMonitorCheckin allows it.
     */
    public static Intent newStartCheckinMonitoringIntent(Context context, Review review) {
        Intent intent = new Intent(context, CheckInMonitoringService.class);
        intent.putExtra(EXTRA_KEY_ACTION, ACTION_SHOW_CHECK_IN);
        intent.putExtra(EXTRA_KEY_MARSHALLED_REVIEW, parcelReview(review).marshall());
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int action = intent.getIntExtra(EXTRA_KEY_ACTION, -1);
        Monitoring.log(TAG + "/onHandleIntent/action = " + action);

        Review review = unparcelReview(intent.getByteArrayExtra(EXTRA_KEY_MARSHALLED_REVIEW));

        // A review that unmarshals to null ends the request before any action runs.
        if (review == null) {
            return;
        }

        switch(action) {
            case ACTION_SHOW_CHECK_IN:
                // The notification setting is read again for each start request, so turning the
                // channel or the preference off stops new monitoring but leaves any alarm already
                // set in place.
                if (shouldMonitorCheckin()) {
                    startCheckinMonitoring(review);
                }
                break;
            case ACTION_CHECK_OUT:
                checkOut(review);
                break;
            case ACTION_ALARM_CHECK_OUT:
                alarmTriggeredCheckOut(review.getId());
                break;
            case ACTION_EXTEND_CHECK_OUT:
                extendCheckOut(review.getId());
                break;
            case ACTION_UPDATE_TO_CHARGING_NOW:
                updateToChargingNow(review);
                break;
            case ACTION_CANCEL_ALARM_CHECKOUT:
                cancelAlarmCheckOut(review);
                break;
            default:
                // do nothing
        }
    }

    /**
     * Reads the review's location URL, location name and finished time directly, so the review
     * must carry all of them.
     */
    private void startCheckinMonitoring(Review review) {

        // Without notification permission there is nothing to show.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Request code 1 with FLAG_UPDATE_CURRENT: tapping the notification opens MainActivity to
        // view the location's URL. The URL is part of the intent's identity, so each location gets
        // its own PendingIntent.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(
                this,
                1,
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse(review.getLocation().getUrl()),
                        this,
                        MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intent = new Intent(this, CheckInMonitoringService.class);
        intent.putExtra(CheckInMonitoringService.EXTRA_KEY_ACTION,
                CheckInMonitoringService.ACTION_CHECK_OUT);
        intent.putExtra(CheckInMonitoringService.EXTRA_KEY_MARSHALLED_REVIEW,
                parcelReview(review).marshall());
        // On Android O and later the check-out button starts this service as a foreground service,
        // which is why checkOut calls startForeground first. Request code 3 keeps this
        // PendingIntent apart from the others here.
        PendingIntent checkOutPendingIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            checkOutPendingIntent = PendingIntent.getService(
                    this,
                    3,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            checkOutPendingIntent = PendingIntent.getForegroundService(
                    this,
                    3,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Example: a finished time of 18:30 fills the automatic check-out text with that time in
        // the device's format, showing the time only and no date.
        String contentText = String.format(getString(R.string.notification_automatic_check_out),
                DateUtils.formatDateTime(this, review.getFinished().getTime(),
                        DateUtils.FORMAT_SHOW_TIME));

        String title;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "charging_status_channel");

        // Only a waiting check-in gets the prefixed title and an extra button, request code 4,
        // that routes to updateToChargingNow.
        if (review.isWaiting()) {
            title = String.format(getString(R.string.notification_waiting_at_prefix),
                    review.getLocation().getName());

            Intent updateIntent = new Intent(this, CheckInMonitoringService.class);
            updateIntent.putExtra(CheckInMonitoringService.EXTRA_KEY_ACTION,
                    CheckInMonitoringService.ACTION_UPDATE_TO_CHARGING_NOW);
            updateIntent.putExtra(CheckInMonitoringService.EXTRA_KEY_MARSHALLED_REVIEW,
                    parcelReview(review).marshall());
            PendingIntent updateToChargingNowIntent = PendingIntent.getService(this, 4, updateIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            builder.addAction(R.drawable.ic_battery_charging_full_white_24dp,
                    getString(R.string.checkin_type_charging_now), updateToChargingNowIntent);
        } else {
            title = review.getLocation().getName();
        }

        // Request code 11. It is used below as the delete intent, so swiping the notification away
        // only cancels the pending automatic check-out alarm and does not check out.
        Intent cancelCheckOutIntent = new Intent(this, CheckInMonitoringService.class);
        cancelCheckOutIntent.putExtra(CheckInMonitoringService.EXTRA_KEY_ACTION,
                CheckInMonitoringService.ACTION_CANCEL_ALARM_CHECKOUT);
        cancelCheckOutIntent.putExtra(CheckInMonitoringService.EXTRA_KEY_MARSHALLED_REVIEW,
                parcelReview(review).marshall());
        PendingIntent cancelCheckOutPendingIntent = PendingIntent.getService(this, 11,
                cancelCheckOutIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // setAutoCancel(false) keeps the notification after a tap, so the check-out button stays
        // reachable until one of the handlers cancels the notification.
        builder.setSmallIcon(R.drawable.ic_pin_drop_24dp)
                .setColor(getResources().getColor(R.color.plugshare_accent_orange))
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setAutoCancel(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(contentText)
                .setContentIntent(activityPendingIntent)
                .setDeleteIntent(cancelCheckOutPendingIntent)
                .addAction(R.drawable.ic_done_white_24dp,
                        getString(R.string.notification_action_check_out),
                        checkOutPendingIntent);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // NOTIFICATION_ID_CHARGING_NOW is the status notification id; checkOut, alarmTriggeredCheckOut
        // and updateToChargingNow cancel it by the same id.
        notificationManager.notify(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW,
                builder.build());

        // The alarm is scheduled only after the notification is posted, and so only when the
        // permission check above passed.
        startAutomaticCheckOutAlarm(review);
    }

    /**
     * Rebuilds the alarm PendingIntent instead of keeping it. AlarmManager.cancel matches by
     * request code and Intent.filterEquals, which ignores extras, so the bytes of any review find
     * the same alarm.
     */
    private void cancelAlarmCheckOut(Review review) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(makeAlarmCheckOutIntent(review));
    }

    /**
     * Cancelling first leaves at most one automatic check-out alarm, because every review maps to
     * the same PendingIntent. setWindow with RTC lets the alarm fire anywhere from the finish time
     * to 60000 ms (one minute) later, and RTC does not wake a sleeping device, so delivery can
     * wait until it wakes.
     */
    private void startAutomaticCheckOutAlarm(Review review) {
        PendingIntent alarmCheckOutPendingIntent = makeAlarmCheckOutIntent(review);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmCheckOutPendingIntent);

        // Schedule the automatic check out alarm for the review's expected finish time.
        alarmManager.setWindow(AlarmManager.RTC, review.getFinished().getTime(), 60000,
                alarmCheckOutPendingIntent);
    }

    /**
     * Request code 10, and a foreground-service PendingIntent on O and later, which matches
     * alarmTriggeredCheckOut calling startForeground on entry.
     */
    private PendingIntent makeAlarmCheckOutIntent(Review review) {
        Intent intent = new Intent(this, CheckInMonitoringService.class);
        intent.putExtra(CheckInMonitoringService.EXTRA_KEY_ACTION,
                CheckInMonitoringService.ACTION_ALARM_CHECK_OUT);
        intent.putExtra(CheckInMonitoringService.EXTRA_KEY_MARSHALLED_REVIEW,
                parcelReview(review).marshall());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return PendingIntent.getService(
                    this,
                    10,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getForegroundService(
                    this,
                    10,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * Steps run in this order: placeholder foreground notification, blocking server check-out,
     * alarm cancel, local broadcast, status notification cancel, and stopping the foreground
     * state. Every step after the try runs whether or not the server call succeeded.
     */
    private void checkOut(Review review) {

        startForeground(FOREGROUND_NOTIFICATION_ID,
                new NotificationCompat.Builder(this, "charging_status_channel")
                        .build());

        // The result is not awaited by anyone: a failed check-out is only logged.
        LocationDetailRepository locationDetailRepository = KoinJavaComponent.get(LocationDetailRepository.class);
        try {
            // runBlocking bridges to the suspending checkOut and holds this worker thread until
            // the call completes or throws.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> locationDetailRepository.checkOut(review.getId(), continuation));
        } catch (Exception e) {
            Monitoring.log(TAG + "/checkOut failed: " + e);
        }

        PendingIntent alarmCheckOutPendingIntent = makeAlarmCheckOutIntent(review);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmCheckOutPendingIntent);

        // Receivers registered with LocalBroadcastManager for "checked_out" get the review id
        // under "review_id"; alarmTriggeredCheckOut sends the same broadcast.
        Intent checkedOutIntent = new Intent("checked_out");
        checkedOutIntent.putExtra("review_id", review.getId());
        LocalBroadcastManager.getInstance(this).sendBroadcast(checkedOutIntent);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW);

        // Passing true also removes the placeholder notification posted by startForeground.
        stopForeground(true);

    }

    /**
     * Reads the location before clearing it, then passes the review and the location to
     * CheckInActivity as separate arguments. The review is the copy unmarshalled for this request,
     * so clearing its location affects only that copy.
     */
    private void updateToChargingNow(Review review) {
        PSLocation location = review.getLocation();
        review.setLocation(null);

        Intent intent = CheckInActivity
                .newUpdateWaitingToChargingIntent(this, review, location);
        // This flag is needed because the activity is started from a service context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW);
    }

    /**
     * Unlike checkOut, this makes no repository call and cancels no alarm. It only announces the
     * check-out and removes the status notification, and it needs only the review id.
     */
    private void alarmTriggeredCheckOut(int reviewId) {
        startForeground(FOREGROUND_NOTIFICATION_ID,
                new NotificationCompat.Builder(this, "charging_status_channel")
                        .build());

        Intent checkedOutIntent = new Intent("checked_out");
        checkedOutIntent.putExtra("review_id", reviewId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(checkedOutIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW);

        stopForeground(true);
    }

    private void extendCheckOut(int reviewId) {}

    /**
     * Writes the review with no flags and rewinds; callers only call marshall() on the result,
     * which returns all of the written data.
     */
    private static Parcel parcelReview(Review review) {
        Parcel parcel = Parcel.obtain();
        review.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * unmarshall leaves the data position at the end, so the rewind is needed before
     * createFromParcel reads the fields back in the order writeToParcel wrote them.
     */
    private Review unparcelReview(byte[] marshallBytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(marshallBytes, 0, marshallBytes.length);
        parcel.setDataPosition(0);
        return Review.CREATOR.createFromParcel(parcel);
    }

    /**
     * On Android O and later the answer comes from the user's importance setting for the charging
     * status channel: anything above IMPORTANCE_NONE counts as enabled, and a missing
     * NotificationManager gives true. Earlier versions read the in-app preference, which defaults
     * to true when it was never set.
     */
    private boolean shouldMonitorCheckin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(
                        "charging_status_channel");
                return channel.getImportance() > NotificationManager.IMPORTANCE_NONE;
            } else {
                return true;
            }
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            return sharedPreferences.getBoolean("pref_key_notification_charging_status", true);
        }

    }

}
