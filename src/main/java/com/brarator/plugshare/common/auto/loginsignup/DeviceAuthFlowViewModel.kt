/*
 * Holds the device-authorization state. It requests a device code, then polls for a token on the
 * main thread at the interval the code response gives. initiateDeviceAuth stores the token request
 * and publishes the code response. pollForToken schedules one delayed token request, and each
 * failed request schedules the next one while isPolling stays true. A successful response
 * publishes the token and stops polling. pollForToken schedules nothing until the code response
 * value is set.
 */
package com.brarator.plugshare.common.auto.loginsignup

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
    private val _deviceAuthToken = MutableLiveData<DeviceAuthToken>()
    val errorMessage = SingleLiveEvent<String>()
    /**
     * This is set only when the code request succeeds. Token requests are skipped while it is
     * null.
     */
    private var deviceAuthTokenRequest: DeviceAuthTokenRequest? = null
    /**
     * The main-looper handler runs polls on the main thread and lets stopPollingForToken remove a
     * pending one.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pollingRunnable: Runnable? = null
    /**
     * The failure callback checks this, so a stop between a request and its reply prevents another
     * poll.
     */
    private var isPolling = false

    val deviceAuthCodeResponse: LiveData<DeviceAuthCodeResponse>
        get() = _deviceAuthCodeResponse
    val deviceAuthToken: LiveData<DeviceAuthToken>
        get() = _deviceAuthToken

    fun initiateDeviceAuth() {
        plugShareRepository.initiateDeviceAuth(object : ServiceCallback<DeviceAuthCodeResponse> {
            override fun onFailure(errorMessage: String?) {
                this@DeviceAuthFlowViewModel.errorMessage.postValue(errorMessage)
            }

            override fun onSuccess(response: DeviceAuthCodeResponse?) {
                response?.let {
                    deviceAuthTokenRequest = DeviceAuthTokenRequest("YOUR_COGNITO_CLIENT_ID", it.deviceCode)
                    // The token request is set before the code is posted, so the observer's
                    // pollForToken call finds it ready.
                    _deviceAuthCodeResponse.postValue(it)
                }
            }
        })
    }

    fun pollForToken() {
        isPolling = true
        // Removing the earlier runnable keeps at most one poll pending, so a repeated call
        // reschedules the poll instead of stacking a second one.
        pollingRunnable?.let { handler.removeCallbacks(it) }
        pollingRunnable = Runnable {
            requestDeviceAuthToken()
        }
        deviceAuthCodeResponse.value?.let {
            // The interval is in seconds, so an interval of 5 gives a 5000 ms delay.
            handler.postDelayed(pollingRunnable!!, TimeUnit.SECONDS.toMillis(it.interval.toLong()))
        }
    }

    fun stopPollingForToken() {
        isPolling = false
        pollingRunnable?.let {
            // This removes only a pending poll. A request already sent still calls back, and
            // isPolling being false then stops it from scheduling another.
            handler.removeCallbacks(it)
        }
    }

    private fun requestDeviceAuthToken() {
        if (deviceAuthTokenRequest == null)
            return

        plugShareRepository.requestDeviceAuthToken(deviceAuthTokenRequest!!, object : ServiceCallback<DeviceAuthToken> {
            override fun onFailure(errorMessage: String?) {
                // While polling, every failure schedules another poll one interval later. Polling
                // ends only on success or when stopped.
                if (isPolling) pollForToken() //poll again
            }

            override fun onSuccess(response: DeviceAuthToken?) {
                response?.let {
                    _deviceAuthToken.postValue(it)
                }

                // Polling stops after any success callback, whether or not a token was posted.
                stopPollingForToken()
            }
        })
    }
}
