/*
 * Runs a device sign-in in two stages. initiateDeviceAuth fetches a code response, keeps a token
 * request built from its device code and publishes the response. pollForToken then schedules
 * requestDeviceAuthToken on the main looper after the response's interval in seconds. Each failure
 * reschedules while isPolling is true, and a success publishes the token and stops polling.
 */
package com.quaderix.plugshare.core.car.loginsignup

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.auth.DeviceAuthCodeResponse
import com.brarator.plugshare.data.model.auth.DeviceAuthToken
import com.brarator.plugshare.data.model.auth.DeviceAuthTokenRequest
import java.util.concurrent.TimeUnit

class DeviceAuthFlowViewModel(private val plugShareRepository: PlugShareDataSource) {

    private val _deviceAuthCodeResponse = MutableLiveData<DeviceAuthCodeResponse>()
    val deviceAuthCodeResponse: LiveData<DeviceAuthCodeResponse>
        get() = _deviceAuthCodeResponse

    private val _deviceAuthToken = MutableLiveData<DeviceAuthToken>()
    val deviceAuthToken: LiveData<DeviceAuthToken>
        get() = _deviceAuthToken

    val errorMessage = SingleLiveEvent<String>()

    /**
     * Set only by a successful initiateDeviceAuth; until then requestDeviceAuthToken returns
     * without a network call.
     */
    private var deviceAuthTokenRequest: DeviceAuthTokenRequest? = null

    private val handler = Handler(Looper.getMainLooper())
    private var pollingRunnable: Runnable? = null
    /**
     * The failure callback reads this to decide whether to reschedule, so a failure arriving after
     * stopPollingForToken does not restart polling.
     */
    private var isPolling = false

    private fun requestDeviceAuthToken() {
        val deviceAuthTokenReq = deviceAuthTokenRequest ?: return
        plugShareRepository.requestDeviceAuthToken(deviceAuthTokenReq, object : ServiceCallback<DeviceAuthToken> {
            override fun onFailure(errorMessage: String?) {
                if (isPolling) pollForToken() // continue recursive call to keep polling
            }

            override fun onSuccess(response: DeviceAuthToken?) {
                response?.let {
                    _deviceAuthToken.postValue(response)
                }
                // Any success, even with a null body, ends polling.
                stopPollingForToken()
            }
        })
    }

    fun initiateDeviceAuth() {
        plugShareRepository.initiateDeviceAuth(object : ServiceCallback<DeviceAuthCodeResponse> {
            override fun onFailure(errorMessage: String?) {
                this@DeviceAuthFlowViewModel.errorMessage.postValue(errorMessage)
            }

            override fun onSuccess(response: DeviceAuthCodeResponse?) {
                response?.let {
                    deviceAuthTokenRequest = DeviceAuthTokenRequest("YOUR_COGNITO_CLIENT_ID", it.deviceCode)
                    _deviceAuthCodeResponse.postValue(it)
                }
            }

        })
    }

    fun pollForToken() {
        isPolling = true
        // Removing the previous runnable first keeps at most one request pending, so repeated
        // calls don't stack parallel polls.
        pollingRunnable?.let { handler.removeCallbacks(it) }
        pollingRunnable = Runnable {
            requestDeviceAuthToken()
        }
        // If the code response has not been delivered yet (postValue applies later on the main
        // thread), nothing is scheduled although isPolling stays true. Example: an interval of 5
        // posts the request 5000 ms later.
        deviceAuthCodeResponse.value?.let {
            handler.postDelayed(
                pollingRunnable!!,
                TimeUnit.SECONDS.toMillis(it.interval.toLong())
            )
        }
    }

    fun stopPollingForToken() {
        isPolling = false
        pollingRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

}
