/*
 * Abstracts the navigation targets a check-in detail screen needs, so the feature can get Intents
 * and a dialog without depending on the classes behind them. Four methods each build a non-null
 * Intent from a Context and, where needed, a user, message, review or location; one returns a
 * DialogFragment instead.
 */
package com.quaderix.plugshare.mobile.feature.checkin;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.review.Review;

import org.jetbrains.annotations.NotNull;

public interface CheckinDetailFeatureNavigation {
    @NotNull
    public abstract DialogFragment getRequireEmailConfirmationDialog();

    @NotNull
    public abstract Intent getSendMessageIntent(@NotNull
    Context context, @NotNull
    User user, @NotNull
    String message);

    @NotNull
    public abstract Intent getShowProfileIntent(@NotNull
    Context context, @NotNull
    User user);

    @NotNull
    public abstract Intent getShowSignInIntent(@NotNull
    Context context);

    @NotNull
    public abstract Intent getUpdateCheckinIntent(@NotNull
    Context context, @NotNull
    Review review, @NotNull
    PSLocation location);
}
