/*
 * Tells whether the app holds location access at any precision.
 */
@file:JvmName("PermissionsHelper")

package com.brarator.plugshare.common.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED

import androidx.core.content.ContextCompat

fun hasLocationPermission(context: Context): Boolean {
    val coarseLocationPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
    val fineLocationPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
    // Either grant suffices: true if coarse or fine location is granted, false only when both are
    // denied.
    return coarseLocationPermission || fineLocationPermission
}
