/*
 * Retrofit calls that list, add and delete a user's bookmarks. They are declared as Kotlin suspend
 * functions, so each takes a Continuation and returns Object.
 */
package com.quaderix.plugshare.core.data.bookmarks.api;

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
     * Pages through results with after_id and count. A null afterId, latitude or longitude is left
     * out of the query.
     */
    @GET("v3/users/{user_id}/bookmarks")
    Object getBookmarks(@Path("user_id") int userId,
                        @ Query("after_id") @Nullable Integer afterId,
                        @ Query("count") int count,
                        @ Query("latitude") @Nullable Double latitude,
                        @ Query("longitude") @Nullable Double longitude,
                        @NotNull Continuation<? super Response<List<Bookmark>>> continuation);

    /**
     * The map is serialized as the JSON object body, with each entry becoming a field, and sent to
     * that user's bookmark list.
     */
    @POST("v3/users/{user_id}/bookmarks")
    Object addBookmark(@Path("user_id") int userId,
                       @Body @NotNull Map<String, Integer> locationIds,
                       @NotNull Continuation<? super Response<Bookmark>> continuation);

    /**
     * Deletes by bookmark id alone, with no user id in the path, and the reply carries no body
     * value.
     */
    @DELETE("v3/bookmarks/{bookmark_id}")
    Object deleteBookmark(@Path("bookmark_id") int bookmarkId,
                          @NotNull Continuation<? super Response<Unit>> continuation);
}
