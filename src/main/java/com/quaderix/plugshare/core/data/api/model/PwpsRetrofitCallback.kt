/*
 * Adapts Retrofit callbacks for PwpsResponse-wrapped calls onto a ServiceCallback, passing on the
 * unwrapped data for a success and the publicError string for an HTTP error. Retrofit does not
 * convert error bodies, so they are parsed again with this Retrofit instance's converter.
 * Transport failures report the throwable's localized message. A null callback turns both paths
 * into no-ops.
 */
package com.quaderix.plugshare.core.data.api.model

import com.quaderix.plugshare.core.data.model.ServiceCallback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Provides a simple callback adapter for service calls that
 * use [PwpsResponse][com.quaderix.plugshare.core.data.api.model.PwpsResponse] as the wrapper model.
 */
class PwpsRetrofitCallback<T : Any?>(
    private val retrofit: Retrofit,
    private val callback: ServiceCallback<T>?,
) : Callback<PwpsResponse<T>> {
    override fun onResponse(call: Call<PwpsResponse<T>>, response: Response<PwpsResponse<T>>) {
        callback?.run {
            if (response.isSuccessful) {
                val body = response.body()

                // A successful response with no body (e.g. 204) reports success with no data.
                onSuccess(body?.data)
            } else {
                val errorBody = response.errorBody()

                if (errorBody != null) {
                    // The converter is looked up for the raw PwpsResponse class, so the data type
                    // parameter is not applied; only publicError is read from the result.
                    val responseConverter: Converter<ResponseBody, PwpsResponse<T>> =
                        retrofit.responseBodyConverter(
                            PwpsResponse::class.java,
                            emptyArray(),
                        )
                    // A parse error, or a null result tripping the non-null assertion, is caught
                    // here and reported as a failure with a null message.
                    try {
                        val responseBody = responseConverter.convert(errorBody)!!
                        onFailure(responseBody.publicError)
                    } catch (e: Exception) {
                        onFailure(null)
                    }
                } else {
                    onFailure(null)
                }
            }
        }
    }

    override fun onFailure(call: Call<PwpsResponse<T>>, t: Throwable) {
        callback?.run {
            // localizedMessage can itself be null, so a failure may arrive without text.
            onFailure(t.localizedMessage)
        }
    }
}
