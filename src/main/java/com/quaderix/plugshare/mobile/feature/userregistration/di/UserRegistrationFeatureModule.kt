package com.quaderix.plugshare.mobile.feature.userregistration.di

import com.google.android.material.textfield.TextInputLayout
import com.quaderix.plugshare.mobile.feature.userregistration.PasswordPolicyTextWatcher
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpViewModel
import com.quaderix.plugshare.mobile.feature.userregistration.forgotpassword.ForgotPasswordViewModel

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

/**
 * The view models of the sign-in, sign-up and forgot-password screens; every constructor argument
 * comes from the graph. The password policy watcher takes the password field it marks.
 */
val userRegistrationModule = module {
    viewModelOf(::SignInSignUpViewModel)
    viewModelOf(::ForgotPasswordViewModel)
    factory { (passwordLayout: TextInputLayout) -> PasswordPolicyTextWatcher(get(), passwordLayout, get()) }
}
