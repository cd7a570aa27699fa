/*
 * Registers the profile feature's view models with Koin so that screens can obtain them from the
 * container. The Me view model gets a connectivity manager from the Android context, five
 * dependencies resolved from the container and the app's version label. The other-user view model
 * combines an Int supplied by the caller with two resolved dependencies.
 */
package com.quaderix.plugshare.mobile.feature.profile.di

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import com.quaderix.plugshare.mobile.feature.profile.ui.me.MeViewModelImpl
import com.quaderix.plugshare.mobile.feature.profile.ui.notifications.NotificationsAlertsViewModelImpl
import com.quaderix.plugshare.mobile.feature.profile.ui.otheruser.OtherUserProfileViewModelImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val profileFeatureModule = module {
    viewModel {
        MeViewModelImpl(
            androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            get(),
            get(),
            get(),
            get(),
            get(),
            getAppVersionName(androidContext())
        )
    }

    // Every constructor argument of this view model is resolved from the container, so no
    // parameters are passed at request time.
    viewModelOf(::NotificationsAlertsViewModelImpl)

    // The caller must supply an Int parameter when it requests this view model, because that value
    // is read from the request parameters rather than the container.
    viewModel { params ->
        OtherUserProfileViewModelImpl(
            params.get<Int>(),
            get(),
            get()
        )
    }
}

/**
 * Returns the version name. If that is null, it falls back to the version code as text, so a code
 * of 42 gives "42". If the package lookup fails, it returns an empty string.
 */
private fun getAppVersionName(context: Context): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
            ?: context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
