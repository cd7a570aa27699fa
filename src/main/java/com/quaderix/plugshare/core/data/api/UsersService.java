/*
 * Declares a single suspend-style Retrofit call that fetches a user by id and resumes with a
 * Response.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.User;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UsersService {
    @GET("v3/users/{id}")
    Object getUser(@Path("id") int id, @NotNull Continuation<? super Response<User>> continuation);
}
