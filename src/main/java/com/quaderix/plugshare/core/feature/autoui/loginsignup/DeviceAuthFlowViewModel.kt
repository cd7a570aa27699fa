/*
 * Runs the client side of a device authorization flow over the data source. One call fetches a
 * device code, then token requests repeat on a main-looper handler every interval seconds until
 * one succeeds or polling is stopped. The code response also builds the token request, so
 * initiateDeviceAuth must succeed before pollForToken can send anything. Results reach the screen
 * through LiveData posts and an error event.
 */
package com.quaderix.plugshare.core.feature.autoui.loginsignup

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthCodeResponse
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthTokenRequest
import java.util.concurrent.TimeUnit

class DeviceAuthFlowViewModel(
    private val plugShareRepository: PlugShareDataSource
) {

    /**
     * Holds the latest code response; pollForToken reads its interval, and the screen reads its
     * links, user code and expiry.
     */
    private val _deviceAuthCodeResponse = MutableLiveData<DeviceAuthCodeResponse>()
    val deviceAuthCodeResponse: LiveData<DeviceAuthCodeResponse>
        get() {
            return _deviceAuthCodeResponse
        }

    private val _deviceAuthToken = MutableLiveData<DeviceAuthToken>()
    val deviceAuthToken: LiveData<DeviceAuthToken>
        get() {
            return _deviceAuthToken
        }

    private val handler = Handler(Looper.getMainLooper())
    private var pollingRunnable: Runnable? = null
    /**
     * Set false by stopPollingForToken; the failure callback checks it so that a late reply after
     * a stop does not schedule another poll.
     */
    private var isPolling = false

    // Info gathered from initiateDeviceAuth needed to request a token
    private var deviceAuthTokenRequest: DeviceAuthTokenRequest? = null

    val errorMessage = SingleLiveEvent<String>()

    private fun requestDeviceAuthToken() {
        // Does nothing when no code has been received, and in that case no further poll is
        // scheduled.
        deviceAuthTokenRequest?.let {
            plugShareRepository.requestDeviceAuthToken(it, object : ServiceCallback<DeviceAuthToken> {
                override fun onSuccess(response: DeviceAuthToken?) {
                    // A null success body posts no token but still ends polling.
                    response?.let { token -> _deviceAuthToken.postValue(token) }
                    stopPollingForToken()
                }

                override fun onFailure(errorMessage: String?) {
                    // While polling is active, every failure, including a pending authorization,
                    // schedules another poll after the interval.
                    if (isPolling) pollForToken()
                }
            })
        }
    }

    fun initiateDeviceAuth() {
        plugShareRepository.initiateDeviceAuth(object : ServiceCallback<DeviceAuthCodeResponse> {
            override fun onSuccess(response: DeviceAuthCodeResponse?) {
                response?.let {
                    // Each new code replaces the request, so later polls ask for the token of the
                    // newest device code.
                    deviceAuthTokenRequest = DeviceAuthTokenRequest(
                        "YOUR_COGNITO_CLIENT_ID",
                        it.deviceCode
                    )
                    _deviceAuthCodeResponse.postValue(it)
                }
            }

            override fun onFailure(errorMessage: String?) {
                // Qualified to reach the event field, because the callback parameter of the same
                // name shadows it.
                this@DeviceAuthFlowViewModel.errorMessage.postValue(errorMessage)
            }
        })
    }

    fun pollForToken() {
        isPolling = true
        // Removes any pending poll first, so repeated calls keep a single timer rather than
        // stacking one per call.
        pollingRunnable?.let { handler.removeCallbacks(it) }
        pollingRunnable = Runnable { requestDeviceAuthToken() }
        deviceAuthCodeResponse.value?.let {
            // An interval of 5 gives a 5000 ms delay; with no code response yet nothing is posted,
            // although isPolling stays true.
            handler.postDelayed(
                pollingRunnable!!, TimeUnit.SECONDS.toMillis(it.interval.toLong())
            )
        }
    }

    fun stopPollingForToken() {
        isPolling = false
        pollingRunnable?.let { handler.removeCallbacks(it) }
    }
}
