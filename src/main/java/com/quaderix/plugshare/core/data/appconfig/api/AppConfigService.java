/*
 * Retrofit calls for the app config and the leaderboards, written as Kotlin suspend functions.
 * Each takes a Continuation and returns Object, which is either the result or the suspension
 * marker.
 */
package com.quaderix.plugshare.core.data.appconfig.api;

import com.quaderix.plugshare.core.data.model.appconfig.Config;
import com.quaderix.plugshare.core.data.model.leaderboard.Leaderboards;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppConfigService {

    /**
     * locale_version=2 is fixed in the path string, and country_code is added only when it is
     * non-null.
     */
    @GET("v3/config?locale_version=2")
    Object getConfig(@Query("country_code") @Nullable String countryCode,
                     @NotNull Continuation<? super Response<Config>> continuation);

    @GET("v3/leaderboards")
    Object getLeaderboards(@Query("country_code") @Nullable String countryCode,
                           @NotNull Continuation<? super Response<Leaderboards>> continuation);
}
