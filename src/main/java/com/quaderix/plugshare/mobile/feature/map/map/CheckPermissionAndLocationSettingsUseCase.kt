/*
 * Decides whether the device's location can be used. It checks the runtime permission first. Only
 * when Google Play services is available does it go on to ask the settings client whether the
 * location settings satisfy a balanced-power request. execute suspends until that task reports
 * back, and maps the outcome onto one of the four Result values.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CheckPermissionAndLocationSettingsUseCase(private val context: Context) {

    sealed interface Result {
        object Granted : Result
        object NotGranted : Result
        object SettingsInadequate : Result
        data class CheckSettings(val exception: ResolvableApiException) : Result
    }

    suspend fun execute(): Result {
        if (!PermissionsHelper.hasLocationPermission(context)) {
            return Result.NotGranted
        }

        // Without Play services the settings check cannot run, so holding the permission alone
        // counts as granted.
        if (!isGooglePlayServicesAvailable) {
            return Result.Granted
        }

        // A Task reports either success or failure, so exactly one listener resumes the
        // continuation.
        return suspendCancellableCoroutine { cont ->
            checkLocationSettings()
                .addOnSuccessListener {
                    cont.resume(Result.Granted)
                }
                .addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        // Returns the exception so a caller can resolve it, which lets the user
                        // change the settings.
                        cont.resume(Result.CheckSettings(exception))
                    } else {
                        // Any other failure cannot be resolved from here, so the settings are
                        // reported as inadequate.
                        cont.resume(Result.SettingsInadequate)
                    }
                }
        }
    }

    @VisibleForTesting
    internal val isGooglePlayServicesAvailable: Boolean
        get() {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        }

    @VisibleForTesting
    internal fun checkLocationSettings(): Task<LocationSettingsResponse> {
        val builder = LocationSettingsRequest.Builder()

        LocationRequest.create()
        // The interval is 1000 * 60 * 60 = 3,600,000 ms, one hour; the request is only used to
        // check settings and starts no updates.
        builder.addLocationRequest(
            LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 1000 * 60 * 60)
                .build()
        )

        val client: SettingsClient = LocationServices.getSettingsClient(context)
        return client.checkLocationSettings(builder.build())
    }
}
