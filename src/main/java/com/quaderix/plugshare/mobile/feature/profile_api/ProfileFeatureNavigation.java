/*
 * Declares the navigation calls the profile feature makes without fixing where they lead. Every
 * method takes a Context to start a screen or send feedback, except
 * showRequireEmailConfirmationDialog, which takes a FragmentManager to show a dialog.
 * Implementations decide how each target opens.
 */
package com.quaderix.plugshare.mobile.feature.profile_api;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

public interface ProfileFeatureNavigation {

    public void startUpdateProfileActivity(@NotNull Context context);

    public void startVehicleLoginActivity(@NotNull Context context);

    public void startMyActivityActivity(@NotNull Context context);

    public void startLeaderboardsActivity(@NotNull Context context);

    public void startActivityFeedActivity(@NotNull Context context);

    public void startMessagesActivity(@NotNull Context context);

    public void startNotificationsAndAlertsActivity(@NotNull Context context);

    /**
     * alertId and alertName pick out the single location alert to open. The other start methods
     * take only a Context.
     */
    public void startLocationAlertsActivity(@NotNull Context context, int alertId, @NotNull String alertName);

    public void startPaymentMethodActivity(@NotNull Context context);

    public void startChargeHistoryActivity(@NotNull Context context);

    public void startSettingsActivity(@NotNull Context context);

    public void startOpenSourceAttributionsActivity(@NotNull Context context);

    public void startDebugOptionsActivity(@NotNull Context context);

    /**
     * userId selects whose profile is shown.
     */
    public void startOtherUserProfileActivity(@NotNull Context context, int userId);

    public void startSignInSignUpActivity(@NotNull Context context);

    public void startSubscribeActivity(@NotNull Context context);

    public void showRequireEmailConfirmationDialog(@NotNull FragmentManager fragmentManager);

    /**
     * subject and body go into the feedback email. The interface sets no limits or defaults on
     * them.
     */
    public void sendEmailFeedback(@NotNull Context context, @NotNull String subject, @NotNull String body);
}
