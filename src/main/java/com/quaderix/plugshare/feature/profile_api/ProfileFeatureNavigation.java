package com.quaderix.plugshare.feature.profile_api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.quaderix.plugshare.core.data.model.PSLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Every parameter is non-null. Most methods take only the Context used to start the target
 * activity. startOtherUserProfileActivity also takes the user's int id, and
 * startEditHomeLocationActivity needs the PSLocation being edited, while adding a home location
 * needs none. startLocationAlertsActivity takes the location id and its type as a string.
 * showRequireEmailConfirmationDialog takes a FragmentManager instead of a Context, because it
 * shows a dialog. sendEmailFeedback takes the recipient address and the text to put in the
 * message.
 */
public interface ProfileFeatureNavigation {

    /**
     * @param context The context to use for starting the activity.
     */
    void startLeaderboardsActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     * @param id The id of the user to view.
     */
    void startOtherUserProfileActivity(@NotNull Context context, int id);

    /**
     * @param context The context to use for starting the activity.
     */
    void startActivityFeedActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startMyActivityActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startDebugOptionsActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startSubscribeActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startVehicleLoginActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startMessagesActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startNotificationsAndAlertsActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startSettingsActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startPaymentMethodActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startChargeHistoryActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startAddPublicLocationActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startAddHomeLocationActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     * @param psLocation The location to start edit home location activity.
     */
    void startEditHomeLocationActivity(@NotNull Context context, @NotNull PSLocation psLocation);

    /**
     * @param context The context to use for starting the activity.
     */
    void startSignInSignUpActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startUpdateProfileActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startAddVehicleActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startManageVehiclesActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     */
    void startOpenSourceAttributionsActivity(@NotNull Context context);

    /**
     * @param context The context to use for starting the activity.
     * @param locationId The id of the location to start alerts.
     * @param locationType The type of the location to start alerts.
     */
    void startLocationAlertsActivity(@NotNull Context context, int locationId, @NotNull String locationType);

    /**
     * @param fragmentManager The fragmentManager to show dialog.
     */
    void showRequireEmailConfirmationDialog(@NotNull FragmentManager fragmentManager);

    /**
     * @param context The context to use for starting the activity.
     * @param email The email to whom the feedback should be sent.
     * @param placeHolder The text that should be included in the email.
     */
    void sendEmailFeedback(@NotNull Context context, @NotNull String email, @NotNull String placeHolder);
}
