/*
 * Lets ViewModelProvider build DeviceAuthLogInViewModel with a user controller and data source
 * passed in by the caller.
 */
package com.quaderix.plugshare.userregistration.deviceauth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.data.api.PlugShareDataSource

class DeviceAuthLogInViewModelFactory(private val userController: CognitoUserController, private val repository: PlugShareDataSource) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when the requested class is a supertype, such as ViewModel itself. Any other
        // class throws.
        if (modelClass.isAssignableFrom(DeviceAuthLogInViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DeviceAuthLogInViewModel(userController, repository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
