/*
 * Retrofit endpoints for a location's photos: list, upload, caption update and delete. Each method
 * is a Kotlin suspend function seen from Java, so it takes a Continuation, returns Object and
 * delivers the HTTP result in a Response. In the upload, a null caption leaves that query
 * parameter off, and each map entry becomes its own query parameter.
 */
package com.quaderix.plugshare.core.data.photo.api;

import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.photo.model.PhotoCaptionUpdate;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PhotoService {
    /**
     * Lists the photos of one location.
     */
    @GET("v3/locations/{location_id}/photos")
    Object getPhotos(@Path("location_id") int locationId, @NotNull Continuation<? super Response<List<Photo>>> continuation);

    /**
     * Add a photo to a location.
     */
    @Multipart
    @POST("v3/locations/{location_id}/photos")
    Object addPhotoToLocation(@Path("location_id") int locationId,
                              @Query("user_id") int userId,
                              @Part @NotNull MultipartBody.Part photo,
                              @Query("caption") @Nullable String caption,
                              @QueryMap @NotNull Map<String, Double> location,
                              @NotNull Continuation<? super Response<Photo>> continuation);

    /**
     * Sends only a caption change as the JSON body and answers the updated photo.
     */
    @PUT("v3/photos/{photo_id}")
    Object updatePhoto(@Path("photo_id") int photoId,
                       @Body @NotNull PhotoCaptionUpdate photoUpdate,
                       @NotNull Continuation<? super Response<Photo>> continuation);

    /**
     * Unit marks a reply with no body, so callers get only the status and headers.
     */
    @DELETE("v3/photos/{photo_id}")
    Object deletePhoto(@Path("photo_id") int photoId, @NotNull Continuation<? super Response<Unit>> continuation);

}
