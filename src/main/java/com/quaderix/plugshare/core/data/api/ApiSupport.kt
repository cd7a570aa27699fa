package com.quaderix.plugshare.core.data.api

import android.util.Log
import com.quaderix.plugshare.core.data.model.ServiceCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Wrapper which executes the request call and deserialize it to type [T] */
suspend fun <T : Any> executeApiCall(apiCall: suspend () -> Response<T>): T {
    return withContext(Dispatchers.IO) {
        apiCall().let { response ->
            if (response.isSuccessful && response.body() != null) {
                response.body()!!
            } else {
                // The exception message is the raw error body text, or null when it is absent or
                // cannot be read.
                throw ApiException(response.getErrorBody())
            }
        }
    }
}

/**
 * Wrapper which executes the request call but instead of deserialization, checks to see if the
 * response code was ok
 */
suspend fun <T> executeApiCallNoContent(apiCall: suspend () -> Response<T>) {
    withContext(Dispatchers.IO) {
        apiCall().let { response ->
            if (!response.isSuccessful) {
                throw ApiException()
            }
        }
    }
}

private fun <T> Response<T>.getErrorBody(): String? {
    return try {
        // string() reads the whole error body and closes it, so it can be read only once per
        // response.
        errorBody()?.string()
    } catch (exception: Exception) {
        Log.e("Api error", null, exception)
        return null
    }
}

/**
 * Runs [apiCall] in a coroutine on Dispatchers.IO. Caller can pass a [ServiceCallback].
 * The callback would run on the Main-thread.
 */
fun <T : Any> executeApiCall(callback: ServiceCallback<T>, apiCall: suspend () -> Response<T>) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = apiCall.invoke()
            withContext(Dispatchers.Main) {
                if (data.isSuccessful && data.body() != null) {
                    callback.onSuccess(data.body())
                } else {
                    callback.onFailure(data.getErrorBody())
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback.onFailure(e.localizedMessage)
            }
        }
    }
}

/**
 * Wrapper over [executeApiCallNoContent] that would run on the Dispatchers.IO executionScope.
 * Caller can pass a [ServiceCallback], which is invoked from that same scope.
 */
fun <T : Any> executeApiCallNoContent(callback: ServiceCallback<T>, apiCall: suspend () -> Response<T>) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            executeApiCallNoContent(apiCall)
            // Unlike the other callback wrapper, this runs on the IO thread, not Main; onSuccess
            // gets null since no body is read.
            callback.onSuccess(null)
        } catch (e: Exception) {
            callback.onFailure(e.localizedMessage)
        }
    }
}
