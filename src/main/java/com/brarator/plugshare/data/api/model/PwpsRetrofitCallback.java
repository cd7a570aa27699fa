/*
 * Adapts Retrofit calls that return a PwpsResponse envelope to a ServiceCallback. Success delivers
 * the envelope's data. Error bodies are parsed back into an envelope to report its public error
 * message, and any other failure reports the exception text or null.
 */
package com.brarator.plugshare.data.api.model;

import androidx.annotation.NonNull;

import com.brarator.plugshare.data.model.ServiceCallback;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Default callback implementation.  Returns the data object specified in the PwpsResponse object.
 *
 * @param <T> the type parameter
 */
public class PwpsRetrofitCallback<T> implements Callback<PwpsResponse<T>> {

    private final ServiceCallback<T> callback;
    private final Retrofit retrofit;

    /**
     * Instantiates a new callback.
     *
     * @param retrofit the retrofit instance used to convert error bodies
     * @param callback the callback
     */
    public PwpsRetrofitCallback(Retrofit retrofit, ServiceCallback<T> callback) {
        this.retrofit = retrofit;
        this.callback = callback;
    }


    /**
     * Text counts as valid only if it parses as a JSON object or, failing that, as a JSON array.
     * Plain text such as "Not Found" returns false.
     */
    private boolean isJsonValid(String jsonInString) {
        try {
            new JSONObject(jsonInString);
        } catch (JSONException exJSONObject) {
            try {
                new JSONArray(jsonInString);
            } catch (JSONException exJSONArray) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFailure(@NonNull Call<PwpsResponse<T>> call, Throwable t) {
        if (callback != null) {
            callback.onFailure(t.getLocalizedMessage());
        }
    }


    @Override
    public void onResponse(@NonNull Call<PwpsResponse<T>> call, @NonNull Response<PwpsResponse<T>> response) {
        // With no callback there is nothing to report, so the response is ignored.
        if (callback == null) {
            return;
        }

        // An HTTP success goes straight to onSuccess with the envelope's data, without reading its
        // success flag. A missing body gives onSuccess(null).
        if (response.isSuccessful()) {
            if (response.body() != null) {
                callback.onSuccess(response.body().getData());
            } else {
                callback.onSuccess(null);
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    ResponseBody errorBody = response.errorBody();
                    // the body can only be read once, so the read text is converted again
                    String errorString = errorBody.string();
                    // Non-JSON error text is reported as onFailure(null) and is never handed to
                    // the converter.
                    if (isJsonValid(errorString)) {
                        // Uses whatever converter this Retrofit instance was built with, so the
                        // error text is read with the same JSON rules as normal bodies.
                        Converter<ResponseBody, PwpsResponse> converter = retrofit.responseBodyConverter(PwpsResponse.class, new Annotation[]{});
                        PwpsResponse error = converter.convert(ResponseBody.create(errorBody.contentType(), errorString));
                        callback.onFailure(error.getPublicError());
                    } else {
                        callback.onFailure(null);
                    }
                } catch (IOException e) {
                    // A failure to read the error body is reported the same way as a response with
                    // no error body: a null message.
                    callback.onFailure(null);
                }
            } else {
                callback.onFailure(null);
            }
        }
    }
}
