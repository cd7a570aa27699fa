/*
 * Reports whether the app may post notifications and whether it holds any location permission. The
 * location check sits in the companion so that any Context can call it without an instance, and
 * the instance method delegates to it.
 */
package com.quaderix.plugshare.core.app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class PermissionsHelper(
    private val context: Context
) {
    fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // For older versions we just check that notifications are enabled at the system level
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            // From API 33 only the runtime grant is checked, not whether the user has turned
            // notifications off at system level.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Whether location permission has been granted
     */
    fun hasLocationPermission(): Boolean {
        // Uses the Context given to the constructor.
        return hasLocationPermission(context)
    }

    companion object {
        @JvmStatic
        fun hasLocationPermission(context: Context): Boolean {
            val coarseGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val fineGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            // Either permission is enough, so a grant of approximate location alone returns true.
            return coarseGranted || fineGranted
        }
    }
}
