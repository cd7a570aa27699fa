/*
 * Declares suspend-style Retrofit calls for a user, that user's statistics and a global station
 * count. Each method takes a Continuation as its last parameter and returns Object. It resumes
 * with a Response, so the caller checks the HTTP status itself.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.profile.TotalStationCountResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit service for profile "me" endpoints in v3 API.
 */
public interface ProfileMeService {

    @GET("v3/users/{user_id}")
    Object getUser(@Path("user_id") int userId, @NotNull Continuation<? super Response<User>> continuation);

    @GET("v3/users/{user_id}/statistics")
    Object getUserStatistics(@Path("user_id") int userId, @NotNull Continuation<? super Response<User.Statistics>> continuation);

    /**
     * Takes no user id, unlike the two calls above.
     */
    @GET("v3/statistics")
    Object getTotalStationCount(@NotNull Continuation<? super Response<TotalStationCountResponse>> continuation);
}
