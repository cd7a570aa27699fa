/*
 * Declares coroutine-style lookups for a user's profile, that user's statistics and a total
 * station count. Each method takes a Continuation and returns Object, as Kotlin suspend functions
 * do.
 */
package com.quaderix.plugshare.core.data.feature.profile.remote;

import com.quaderix.plugshare.core.data.model.User;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProfileMeDataSource {
    Object getUser(int userId, @NotNull Continuation<? super User> cont);

    Object getUserStatistics(int userId, @NotNull Continuation<? super User.Statistics> cont
    );

    Object getTotalStationCount(@NotNull Continuation<? super Integer> cont
    );
}
