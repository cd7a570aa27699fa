/*
 * Keeps the state of device-auth sign-in, which outlives the activity. It records whether the
 * sign-in/sign-up screen was shown and, together with the current user, decides whether to show it
 * or give up. submitCode rejects an empty code, or posts loading, calls the data source and posts
 * the result when the callback runs.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.deviceauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.core.app.R as CoreR

class DeviceAuthLogInViewModel(private val userController: CognitoUserController, private val repository: PlugShareDataSource) : ViewModel() {
    val dataLoading = MutableLiveData<Boolean>()
    val codeConfirmed = MutableLiveData<Boolean>()
    val errorMessage = SingleLiveEvent<Int>()

    /**
     * Written by the activity. Because it lives in the view model, it survives rotation.
     */
    var logInSignUpShown = false

    /**
     * True only once the screen was shown and no user is signed in afterwards.
     */
    fun refusedLogInSignUp(): Boolean {
        return logInSignUpShown && userController.user == null
    }

    fun shouldShowLogInSignUp(): Boolean {
        val isLoggedIn = userController.user != null

        return !isLoggedIn && !logInSignUpShown
    }

    fun submitCode(userCode: String) {
        if (userCode.isEmpty()) {
            errorMessage.postValue(R.string.general_error)
        } else {
            dataLoading.postValue(true)

            // The values are posted because the callback may run off the main thread.
            repository.confirmDeviceAuthLogin(userCode, object : ServiceCallback<Void?> {
                override fun onSuccess(data: Void?) {
                    dataLoading.postValue(false)
                    codeConfirmed.postValue(true)
                }

                // statusText is ignored, so every failure shows the same network error.
                override fun onFailure(statusText: String?) {
                    dataLoading.postValue(false)
                    codeConfirmed.postValue(false)
                    errorMessage.setValue(CoreR.string.general_error_network_request)
                }
            })
        }
    }
}
