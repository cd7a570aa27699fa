/*
 * Registers a Koin module that builds the profile feature's three view models as factories, so
 * each injection gets a new instance. Most dependencies come from the container through get(). The
 * connectivity service is taken from the Android context, the app version is read from the package
 * manager, and the other user's ID is supplied by the caller as a parameter.
 */
package com.quaderix.plugshare.feature.profile.di

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager

import com.quaderix.plugshare.feature.profile.ui.me.MeViewModelImpl
import com.quaderix.plugshare.feature.profile.ui.notifications.NotificationsAlertsViewModelImpl
import com.quaderix.plugshare.feature.profile.ui.otheruser.OtherUserProfileViewModelImpl

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val profileFeatureModule = module {

    factory {
        // The version name is looked up again each time this factory creates a view model.
        MeViewModelImpl(
            connectivityManager = androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as
                    ConnectivityManager,
            meDataSource = get(),
            cognitoUserController = get(),
            sharedPreferences = get(),
            billingPreferences = get(),
            stringProvider = get(),
            appVersion = getAppVersionName(androidContext())
        )
    }

    factory {
        NotificationsAlertsViewModelImpl(
            cognitoUserController = get(),
            appConfig = get(),
            notificationsAlertsDataSource = get(),
            stringProvider = get(),
            unitsHelper = get(),
            permissionsHelper = get()
        )
    }

    // The user ID is passed in as a definition parameter
    factory { params ->
        OtherUserProfileViewModelImpl(
            userId = params.get(),
            meDataSource = get(),
            stringProvider = get()
        )
    }
}

private fun getAppVersionName(context: Context): String {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // When versionName is null, versionCode is used as text instead, so a code of 42 yields
        // "42".
        packageInfo.versionName ?: packageInfo.versionCode.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
