/*
 * Holds the state of the device pairing screen: a loading flag, the confirmation result and a
 * one-shot error. The logInSignUpShown flag, together with whether userController has a user,
 * gives the two exclusive answers the activity checks in onResume. submitCode rejects an empty
 * code locally and otherwise sends it to the repository, turning the callback into these values.
 */
package com.quaderix.plugshare.ui.loginsignup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.ServiceCallback
import com.quaderix.plugshare.R

class DeviceAuthLogInViewModel(
    private val userController: CognitoUserController,
    private val repository: PlugShareDataSource
): ViewModel() {
    val dataLoading = MutableLiveData<Boolean>()
    val codeConfirmed = MutableLiveData<Boolean>()
    val errorMessage = SingleLiveEvent<Int>()

    /**
     * Kept in the ViewModel, so it survives configuration changes that recreate the activity.
     */
    var logInSignUpShown = false

    fun refusedLogInSignUp(): Boolean {
        return logInSignUpShown && userController.user == null
    }

    fun shouldShowLogInSignUp(): Boolean {
        return userController.user == null && !logInSignUpShown
    }

    fun submitCode(userCode: String) {
        // An empty code never reaches the repository, and the loading flag is not raised.
        if (userCode.isEmpty()) {
            errorMessage.postValue(R.string.general_error)
            return
        }
        dataLoading.postValue(true)
        repository.confirmDeviceAuthLogin(userCode, object: ServiceCallback<Void?> {
            override fun onFailure(errorMessage: String?) {
                dataLoading.postValue(false)
                codeConfirmed.postValue(false)
                // Qualified with the outer class because the callback's errorMessage parameter
                // hides the LiveData of the same name.
                this@DeviceAuthLogInViewModel.errorMessage.value = R.string.general_error_network_request
            }

            override fun onSuccess(response: Void?) {
                dataLoading.postValue(false)
                codeConfirmed.postValue(true)
            }
        })
    }
}
