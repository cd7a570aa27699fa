/*
 * Declares the Koin definitions for the core data layer, plus a helper that picks a location
 * backend at runtime. Repositories wrap Retrofit services created from a Retrofit instance
 * resolved from the graph. Each single is built lazily on first request and then shared. The
 * location helper adapts the application context, chooses between the LocationManager and
 * fused-provider sources, and passes that choice to LocationRepository.getInstance with one more
 * dependency resolved from the scope.
 */
package com.quaderix.plugshare.core.data.di

import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Build
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.core.data.api.LocationDetailService
import com.quaderix.plugshare.core.data.api.ReviewService
import com.quaderix.plugshare.core.data.api.UsersService
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleApiKeys
import com.quaderix.plugshare.core.data.debug.local.DebugPreferencesImpl
import com.quaderix.plugshare.core.data.location.FusedLocationProviderSource
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.location.LocationManagerSource
import com.quaderix.plugshare.core.data.location.LocationRepository
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.core.data.users.UsersRepository
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

const val KEY_PS_PREFERENCES = "KEY_PS_PREFERENCES"

val coreDataModule = module {
    single { LocationDetailRepository(get<Retrofit>().create(LocationDetailService::class.java)) }
    single { ReviewRepository(get<Retrofit>().create(ReviewService::class.java)) }
    single { UsersRepository(get<Retrofit>().create(UsersService::class.java)) }
    single { GoogleAndroidAppInterceptor(androidContext()) }
    // Places must be initialized with the API key before createClient is called. Keeping both
    // calls inside the single means initialization runs once, on the first request for a
    // PlacesClient.
    single<PlacesClient> {
        Places.initializeWithNewPlacesApiEnabled(androidContext(), GoogleApiKeys.places)
        Places.createClient(androidContext())
    }
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // get() resolves the SharedPreferences single above, and bind lets consumers ask for the
    // DebugPreferences interface and receive this implementation.
    single { DebugPreferencesImpl(get()) } bind DebugPreferences::class
}

/**
 * Get an instance of the [LocationRepository], backed by a [LocationManagerSource] when Google
 * Play Services are unavailable or [useLocationManager] is set.
 */
fun Scope.getLocationRepository(useLocationManager: Boolean = false): LocationRepository {
    var ctx = androidContext()
    // Attribution contexts exist only from Android 12 (API 31), so on older versions the plain
    // application context is used unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        ctx = ctx.createAttributionContext("default")
    }
    // Either a Play Services status other than SUCCESS or the caller's flag selects the
    // LocationManager source. For example, useLocationManager = true forces that source even on a
    // device where Play Services report SUCCESS.
    val locationDataSource: LocationDataSource = if (
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx)
            != ConnectionResult.SUCCESS ||
        useLocationManager
    ) {
        // If [GoogleApiAvailability] does not return [ConnectionResult.SUCCESS] it means that
        // the devices does not support Google Play Services and a [LocationManagerSource] should be
        // used instead
        LocationManagerSource.getInstance(ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    } else {
        FusedLocationProviderSource.getInstance(LocationServices.getFusedLocationProviderClient(ctx))
    }

    return LocationRepository.getInstance(locationDataSource, get())
}
