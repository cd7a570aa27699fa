package com.quaderix.plugshare.mobile.feature.userregistration

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration

/**
 * The sign-in and sign-up screens other features open; the app binds its implementation in Koin.
 */
interface UserRegistrationFeatureNavigation {
  fun getAppGatedLoginIntent(context: Context): Intent

  fun getGatedLoginIntent(context: Context, placement: AccountRegistration.RegisterPlacement? = null): Intent

  fun getLoginIntent(context: Context, placement: AccountRegistration.RegisterPlacement? = null): Intent

  fun showRequireEmailConfirmationDialog(fragmentManager: FragmentManager)
}
