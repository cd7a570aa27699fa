package com.brarator.plugshare.data.api.model;

import androidx.annotation.Nullable;

import com.brarator.plugshare.data.model.ServiceCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Default callback implementation.  Returns the response body on success or null on failure.
 *
 * @param <T> the type parameter
 */
public class PSRetrofitCallback<T> implements Callback<T> {

    /**
     * May be null; every path checks it, and a null callback means the result is dropped.
     */
    private ServiceCallback<T> callback;


    /**
     * Instantiates a new callback.
     *
     * @param callback the callback
     */
    public PSRetrofitCallback(@Nullable final ServiceCallback<T> callback) {
        this.callback = callback;
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (callback != null) {
            callback.onFailure(t.getLocalizedMessage());
        }
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            if (callback != null) {
                // On a 2xx response the body may still be null, and that null is passed on as is.
                callback.onSuccess(response.body());
            }
        } else {
            if (callback != null) {
                // Non-2xx responses report a failure with a null message; the error body is never
                // read.
                callback.onFailure(null);
            }
        }
    }
}
