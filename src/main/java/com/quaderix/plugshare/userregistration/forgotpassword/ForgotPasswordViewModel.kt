/*
 * Checks an email and asks the user controller to start a password reset, then exposes the outcome
 * as LiveData that a screen observes. A valid address clears the invalid flag, raises loading and
 * waits on the callback, which lowers loading before it posts success or error. An invalid address
 * only posts the invalid flag and sends no request.
 */
package com.quaderix.plugshare.userregistration.forgotpassword

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController

class ForgotPasswordViewModel(private val userController: CognitoUserController) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val resetPasswordRequestSuccess = MutableLiveData<Boolean>()
    val resetPasswordRequestError = MutableLiveData<Boolean>()
    val emailInvalid = MutableLiveData<Boolean>()

    private fun isEmailValid(email: String?): Boolean =
            email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()


    fun resetPassword(email: String?) {
        if (isEmailValid(email)) {
            emailInvalid.postValue(false)
            loading.postValue(true)
            // postValue lets the callback run on any thread, and observers still receive the
            // values on the main thread.
            userController.forgotPassword(email, object : CognitoUserController.ForgotPasswordCallback {
                override fun onFailure(exception: Exception?) {
                    loading.postValue(false)
                    resetPasswordRequestError.postValue(true)
                }

                override fun onSuccess() {
                    loading.postValue(false)
                    resetPasswordRequestSuccess.postValue(true)
                }
            })
        } else {
            emailInvalid.postValue(true)
        }
    }

    companion object {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ForgotPasswordViewModel(BaseApplication.cognitoUserController) as T
            }
        }
    }
}
