/*
 * Generic response envelope with a success flag, a map of error strings and a typed data payload.
 */
package com.brarator.plugshare.data.api.model;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * The type Pwps response.
 *
 * @param <T> the type parameter
 */
public class PwpsResponse<T> {

    private boolean success;
    private HashMap<String, String> errors;
    private T data;

    /**
     * Is success boolean.
     *
     * @return the boolean
     */
    public boolean isSuccess() {
        return success;
    }


    @Nullable
    public String getPrivateError() {
        // Both error getters return null when the errors map is absent or has no entry for the
        // "private" or "public" key.
        if (errors != null) {
            return errors.get("private");
        } else {
            return null;
        }
    }


    @Nullable
    public String getPublicError() {
        if (errors != null) {
            return errors.get("public");
        } else {
            return null;
        }
    }


    public T getData() {
        return data;
    }
}
