/*
 * Finishes email sign-up after the profile update returns. On success it clears loading, builds
 * the account authenticator bundle and posts NewEmailUserSignedUpState. On failure it clears
 * loading and posts the error text.
 */
package com.quaderix.plugshare.userregistration

import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.data.model.User

class SignUpProfileCallback(private val viewModel: SignInSignUpViewModel) :
    CognitoUserController.UpdateProfileCallback {
    override fun onSuccess(user: User?) {
        viewModel.loading.postValue(false)
        viewModel.accountAuthenticatorBundle =
            viewModel.userController.createAccountAuthenticatorResult()
        viewModel.state.postValue(SignInSignUpViewModel.NewEmailUserSignedUpState())
    }

    override fun onFailure(errorMessage: String) {
        viewModel.loading.postValue(false)
        viewModel.errorMessageString.postValue(errorMessage)
    }
}
