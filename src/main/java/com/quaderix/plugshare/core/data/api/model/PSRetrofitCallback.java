/*
 * Adapts a Retrofit callback to the app's ServiceCallback, turning each outcome into onSuccess
 * with the body or onFailure with a message. The wrapped callback may be null, and then every
 * outcome is discarded.
 */
package com.quaderix.plugshare.core.data.api.model;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.core.data.model.ServiceCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PSRetrofitCallback<T> implements Callback<T> {

/*
==================================================
|    Variables                                   |
==================================================
*/

    private ServiceCallback<T> serviceCallback;

/*
==================================================
|    Constructor                                 |
==================================================
*/

    public PSRetrofitCallback(@Nullable ServiceCallback<T> serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

/*
==================================================
|    Interface Methods                           |
==================================================
*/

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (serviceCallback != null) {
            // Transport errors such as timeouts pass on the throwable's localized message, which
            // can itself be null.
            serviceCallback.onFailure(t.getLocalizedMessage());
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful means a 2xx status, and the body passed on can still be null, for example
        // with a 204.
        if (response.isSuccessful()) {
            if (serviceCallback != null) {
                serviceCallback.onSuccess(response.body());
            }
        } else {
            if (serviceCallback != null) {
                // Non-2xx replies report a null message, so the caller sees them the same way as a
                // transport failure that has no message.
                serviceCallback.onFailure(null);
            }
        }
    }
}
