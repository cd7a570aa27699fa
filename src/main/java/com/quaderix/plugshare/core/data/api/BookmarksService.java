/*
 * Retrofit endpoints for a user's bookmarks, declared in the Java form of Kotlin suspend
 * functions: each method takes a trailing Continuation and returns Object, which is either the
 * finished Response or the coroutine suspension marker. Listing and adding are addressed through
 * the user's path segment, while deletion addresses the bookmark by its own ID.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.Bookmark;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BookmarksService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so afterId, latitude and
     * longitude are only sent when set, while count is always sent.
     */
    @GET("v3/users/{user_id}/bookmarks")
    @Nullable
    Object getBookmarks(
            @Path("user_id") int userId,
            @Query("after_id") @Nullable Integer afterId,
            @Query("count") int count,
            @Query("latitude") @Nullable Double latitude,
            @Query("longitude") @Nullable Double longitude,
            @NotNull Continuation<? super Response<List<Bookmark>>> continuation
    );

    /**
     * The map passed in becomes the request body, encoded by the Retrofit instance's converter.
     */
    @POST("v3/users/{user_id}/bookmarks")
    @Nullable
    Object addBookmark(
            @Path("user_id") int userId,
            @Body @NotNull Map<String, Integer> locationIdBody,
            @NotNull Continuation<? super Response<Bookmark>> continuation
    );

    /**
     * The body type is Unit, so only the response status carries information.
     */
    @DELETE("v3/bookmarks/{bookmark_id}")
    @Nullable
    Object deleteBookmark(@Path("bookmark_id") int bookmarkId,
            @NotNull Continuation<? super Response<Unit>> continuation);
}
