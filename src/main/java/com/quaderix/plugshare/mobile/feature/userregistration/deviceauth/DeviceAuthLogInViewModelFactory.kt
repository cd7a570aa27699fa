/*
 * Builds DeviceAuthLogInViewModel for ViewModelProvider and passes in the user controller and data
 * source held by the factory.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.deviceauth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.api.PlugShareDataSource

class DeviceAuthLogInViewModelFactory(
    private val userController: CognitoUserController,
    private val repository: PlugShareDataSource,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches requests for a supertype such as ViewModel itself. Any
        // unrelated class throws below.
        if (modelClass.isAssignableFrom(DeviceAuthLogInViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DeviceAuthLogInViewModel(userController, repository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
