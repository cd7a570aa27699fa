package com.quaderix.plugshare.core.data.model;

import androidx.annotation.Nullable;

/**
 * Service callback interface.
 * @param <T> Return type of result in success instance
 */
public interface ServiceCallback<T> {

    /**
     * Method invoked on success.
     * @param result The result object
     */
    void onSuccess(T result);

    /**
     * Method invoked on failure.
     * @param errorMessage Error message that maybe displayed to user
     */
    void onFailure(@Nullable String errorMessage);
}
