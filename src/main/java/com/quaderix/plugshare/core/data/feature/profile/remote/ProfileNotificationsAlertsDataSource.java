/*
 * Declares coroutine-style calls that fetch a user's location alerts and send updated contact
 * preferences. The update's Continuation yields Unit, so a caller learns only whether it completed
 * or failed.
 */
package com.quaderix.plugshare.core.data.feature.profile.remote;

import com.quaderix.plugshare.core.data.model.LocationAlert;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProfileNotificationsAlertsDataSource {
    Object getLocationAlerts(int userId, @NotNull Continuation<? super List<LocationAlert>> cont);

    Object updateContactPreferences(@NotNull HashMap<String, Object> params, @NotNull Continuation<? super Unit> cont);
}
