/*
 * Koin module that wires the Android Auto UI by pulling in the map and map search data modules and
 * declaring its own view models and shared services. View models are factories that take runtime
 * values as positional parameters. The query helper, the filter defaults, the filter preferences
 * and the car connection repository are singletons. Each get() is resolved when the definition is
 * built, so the order of declarations does not matter.
 */
package com.quaderix.plugshare.core.feature.autoui.di

import com.quaderix.plugshare.automotive.data.feature.map.local.AutomotiveMapFilterPreferencesImpl
import com.quaderix.plugshare.automotive.domain.feature.map.AutomotiveMapFilterDefaults
import com.quaderix.plugshare.automotive.domain.feature.map.repository.local.AutomotiveMapFilterPreferences
import com.quaderix.plugshare.core.data.map.di.mapDataModule
import com.quaderix.plugshare.core.data.mapsearch.di.mapSearchDataModule
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.feature.autoui.AutomotiveMapFilterDefaultsImpl
import com.quaderix.plugshare.core.feature.autoui.bookmarks.BookmarksListViewModel
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepositoryImpl
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailViewModel
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInViewModel
import com.quaderix.plugshare.core.feature.autoui.trips.TripLegsListViewModel
import com.quaderix.plugshare.core.feature.autoui.trips.TripListViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val coreAutoUiModule = module {

    includes(
        mapDataModule,
        mapSearchDataModule,
    )

    // A factory builds a new ViewModel on every request. The location id has to be passed as a
    // parameter by the caller.
    factory { (locationId: Int) ->
        LocationDetailViewModel(
            locationId,
            get()
        )
    }

    // The location may be null, but the caller must still pass it as a parameter.
    factory { (currentLocation: GeoJsonCoordinate?) ->
        BookmarksListViewModel(
            cognitoUserController = get(),
            currentLocation = currentLocation,
            bookmarkRepository = get()
        )
    }

    // Needs no runtime parameters, so callers can request it without parametersOf.
    factory { LogInViewModel(get()) }

    // The parameters are destructured by position, so callers must pass the trip id first and the
    // location second.
    factory { (tripId: Int, currentLocation: GeoJsonCoordinate?) ->
        TripLegsListViewModel(
            tripId = tripId,
            currentLocation = currentLocation,
            cognitoUserController = get(),
            tripsRepository = get()
        )
    }

    factory {
        TripListViewModel(
            cognitoUserController = get(),
            tripsRepository = get()
        )
    }

    // One helper is shared app-wide. Its mapFilterPreferences and mapFiltersDefaults resolve to
    // the interface-typed singletons declared below.
    single {
        AndroidAutoPlugShareQueryHelper(
            appConfig = get(),
            mapFilterPreferences = get(),
            mapFiltersDefaults = get(),
            sharedPreferences = get()
        )
    }

    // Bound under the interface type so get() calls asking for AutomotiveMapFilterDefaults receive
    // the existing INSTANCE.
    single<AutomotiveMapFilterDefaults> {
        AutomotiveMapFilterDefaultsImpl.INSTANCE
    }

    single<AutomotiveMapFilterPreferences> {
        AutomotiveMapFilterPreferencesImpl(
            sharedPreferences = get(),
            mapFilterDefaults = get()
        )
    }

    // A single instance means only one CarConnection observer is registered for the process.
    // androidContext() fails if Koin was started without an Android context.
    single<CarConnectionRepository> {
        CarConnectionRepositoryImpl(
            context = androidContext()
        )
    }
}
