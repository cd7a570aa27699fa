/*
 * Repository contract for the app config and leaderboards, with suspend-style calls and a callback
 * variant.
 */
package com.quaderix.plugshare.core.data.appconfig.repository;

import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.appconfig.Config;
import com.quaderix.plugshare.core.data.model.leaderboard.Leaderboards;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppConfigRepository {

    /**
     * Returns synchronously and is declared non-null, so an implementation must supply a Config
     * even before any update has run.
     */
    @NotNull
    Config getConfig();

    Object updateConfig(@Nullable String countryCode, @NotNull Continuation<? super Config> continuation);

    /**
     * Callback form of getLeaderboards, for callers outside coroutines.
     */
    void getLeaderboardsAsync(@Nullable String countryCode, @NotNull ServiceCallback<Leaderboards> serviceCallback);

    Object getLeaderboards(@Nullable String countryCode, @NotNull Continuation<? super Leaderboards> continuation);
}
