package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.PhotoCaptionUpdate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Both calls address the photo by the same path, so the caller must pass an existing photo ID.
 */
public interface PhotoService {
    /**
     * Update a photo caption
     *
     * @param photoId the photo ID to update
     * @param photoUpdate the PhotoCaptionUpdate object with the caption
     * @param cont coroutine
     */
    @PUT("v3/photos/{photo_id}")
    @Nullable
    Object updatePhoto(@Path(value = "photo_id") int photoId,
                       @Body @NotNull PhotoCaptionUpdate photoUpdate,
                       @NotNull Continuation<? super Response<Photo>> cont);

    /**
     * Delete a photo
     *
     * @param photoId the photo ID to delete
     * @param cont coroutine
     */
    @DELETE("v3/photos/{photo_id}")
    @Nullable
    Object deletePhoto(@Path(value = "photo_id") int photoId,
                       @NotNull Continuation< ? super Response<Unit>> cont);
}
