/*
 * Declares two suspend-style Retrofit calls: one PUTs contact preferences as a free-form map, and
 * the other lists a user's location alerts with the fixed query serialize_minimal=1.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.LocationAlert;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit service for profile notifications & alerts endpoints in v3 API.
 */
public interface ProfileNotificationsAlertsService {

    /**
     * Resumes with Unit rather than a Response, so a failing status surfaces as an exception
     * instead of a value to check.
     */
    @PUT("v3/contact-preferences")
    Object updateContactPreferences(@Body @NotNull HashMap<String, Object> preferences, @NotNull Continuation<? super Unit> continuation);

    @GET("v3/users/{user_id}/alerts?serialize_minimal=1")
    Object getLocationAlerts(@Path("user_id") int userId, @NotNull Continuation<? super List<LocationAlert>> continuation);
}
