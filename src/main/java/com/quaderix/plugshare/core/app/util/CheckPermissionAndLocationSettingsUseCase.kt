/*
 * Decides whether the app can use location, in order. It first checks the runtime permission. If
 * Google Play services is unavailable, it only reads the platform location switch. Otherwise it
 * asks the Play services settings client whether a balanced-power request can be served, and
 * suspends until that task reports back. Each outcome maps to one Result case, and CheckSettings
 * carries the exception so the caller can show the system dialog that fixes the settings.
 */
package com.quaderix.plugshare.core.app.util

import android.content.Context
import android.location.LocationManager
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class CheckPermissionAndLocationSettingsUseCase(
    private val context: Context,
) {

    sealed interface Result {
        object Granted : Result

        object NotGranted : Result

        /**
         * The exception is kept because the caller can start its resolution to ask the user to
         * change the settings; the other failure paths have nothing to resolve.
         */
        data class CheckSettings(val exception: ResolvableApiException) : Result

        object SettingsInadequate : Result
    }

    suspend fun execute(): Result =
        if (PermissionsHelper.hasLocationPermission(context).not()) {
            Result.NotGranted
        } else {
            // Without Play services the settings client can't be used, so this path can only
            // report Granted or SettingsInadequate and never offers a dialog.
            if (isGooglePlayServicesAvailable().not()) {
                if (isLocationEnabled()) {
                    Result.Granted
                } else {
                    Result.SettingsInadequate
                }
            } else {
                // The coroutine resumes exactly once, from whichever of the success or failure
                // listeners the settings task fires.
                suspendCancellableCoroutine { continuation ->
                    val task = checkLocationSettings()
                    task
                        .addOnSuccessListener {
                            continuation.resume(value = Result.Granted)
                        }
                        .addOnFailureListener { e ->
                            if (e is ResolvableApiException) {
                                // Location settings are not satisfied,
                                // but this can be fixed by showing the user a dialog.
                                continuation.resume(value = Result.CheckSettings(exception = e))
                            } else {
                                // Location settings are not satisfied.
                                continuation.resume(value = Result.SettingsInadequate)
                            }
                        }
                }
            }
        }

    @VisibleForTesting
    internal fun checkLocationSettings(): Task<LocationSettingsResponse> {
        val builder = LocationSettingsRequest.Builder()
        // The interval is 60 × 60 × 1000 = 3,600,000 ms, one hour; together with the priority it
        // defines what the settings check must be able to satisfy.
        val locationRequest =
            LocationRequest.Builder(
                /* priority = */ Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                /* intervalMillis = */ 60L * 60L * 1000,
            ).build()
        builder.addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(context)
        return client.checkLocationSettings(builder.build())
    }

    @VisibleForTesting
    internal fun isGooglePlayServicesAvailable(): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(context)
        // Any code other than SUCCESS counts as unavailable, which sends execute down the
        // LocationManager fallback.
        return result == ConnectionResult.SUCCESS
    }

    @VisibleForTesting
    internal fun isLocationEnabled(): Boolean {
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
        // A missing LocationManager is treated as location switched off, so execute reports
        // SettingsInadequate.
        return if (locationManager != null) {
            LocationManagerCompat.isLocationEnabled(locationManager)
        } else {
            false
        }
    }
}
