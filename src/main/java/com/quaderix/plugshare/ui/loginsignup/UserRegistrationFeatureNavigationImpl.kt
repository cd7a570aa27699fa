/*
 * Fulfils the registration feature's navigation contract by passing each request on to
 * SignInSignUpActivity's intent factories or to RequireEmailConfirmationDialog. It keeps no state,
 * so callers supply a Context or FragmentManager and then start or show the result themselves.
 */
package com.quaderix.plugshare.ui.loginsignup

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog

class UserRegistrationFeatureNavigationImpl: UserRegistrationFeatureNavigation {
    override fun getAppGatedLoginIntent(context: Context): Intent {
        return SignInSignUpActivity.newAppGatedIntent(context)
    }

    override fun getGatedLoginIntent(context: Context, placement: AccountRegistration.RegisterPlacement?): Intent {
        return SignInSignUpActivity.newGatedIntent(context, placement)
    }

    override fun getLoginIntent(context: Context, placement: AccountRegistration.RegisterPlacement?): Intent {
        // Builds the same gated intent as getGatedLoginIntent, so both calls open the screen the
        // same way for a given placement.
        return SignInSignUpActivity.newGatedIntent(context, placement)
    }

    override fun showRequireEmailConfirmationDialog(fragmentManager: FragmentManager) {
        // A new dialog is created on every call and added without a tag.
        RequireEmailConfirmationDialog().show(fragmentManager, null)
    }
}
