/*
 * Checks an email address against the platform email pattern and, when it matches, asks the user
 * controller to start a password reset. Progress and outcome are published on LiveData flags that
 * a screen observes, and postValue lets the callbacks set them from any thread.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.forgotpassword

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.auth.CognitoUserController

class ForgotPasswordViewModel(
    private val userController: CognitoUserController
) : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val resetPasswordRequestSuccess = MutableLiveData<Boolean>()
    val resetPasswordRequestError = MutableLiveData<Boolean>()
    val emailInvalid = MutableLiveData<Boolean>()

    private fun isEmailValid(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun resetPassword(email: String?) {
        // A null or malformed address only sets emailInvalid and returns, so loading stays
        // untouched and no request is sent.
        if (email == null || !isEmailValid(email)) {
            emailInvalid.postValue(true)
            return
        }

        emailInvalid.postValue(false)
        loading.postValue(true)

        userController.forgotPassword(
            email,
            object : CognitoUserController.ForgotPasswordCallback {
                // Both callbacks turn loading off first and then set one outcome flag to true;
                // neither outcome flag is reset to false here.
                override fun onFailure(exception: Exception) {
                    loading.postValue(false)
                    resetPasswordRequestError.postValue(true)
                }

                override fun onSuccess() {
                    loading.postValue(false)
                    resetPasswordRequestSuccess.postValue(true)
                }
            }
        )
    }
}
