/*
 * Koin module that provides the trip planner's view models as factories, so every injection builds
 * a new instance. Each plain get() is resolved from the Koin graph, while params.get() takes a
 * value the caller supplies at injection time. Callers of the WarningsDialog, TripOverview,
 * TripMap and LocationSearch view models must therefore pass parameters, and the TripList and
 * TripSetup view models need none.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.di

import com.quaderix.plugshare.core.data.mapsearch.di.mapSearchDataModule
import com.quaderix.plugshare.core.data.trips.di.tripsDataModule
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripListViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.TripMapViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.LocationSearchViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.TripSetupViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.WarningsDialogViewModelImpl
import org.koin.dsl.module

val tripPlannerFeatureModule = module {
    // includes loads the trips and map-search data modules along with this one, so loading this
    // module alone also brings in their definitions.
    includes(tripsDataModule, mapSearchDataModule)

    // The single parameter is taken from the caller's parameters by its type.
    factory { params ->
        WarningsDialogViewModelImpl(params.get())
    }

    // tripId comes from the caller's parameters, and appConfig is resolved with an explicit
    // AppConfig type.
    factory { params ->
        TripOverviewViewModelImpl(
            userController = get(),
            tripId = params.get(),
            tripsRepository = get(),
            appConfig = get<AppConfig>()
        )
    }

    // Takes no parameters, so every dependency, including billingPreferences and
    // idlingResourceController, comes from the graph.
    factory {
        TripListViewModelImpl(
            tripsRepository = get(),
            userController = get(),
            stringProvider = get(),
            unitsHelper = get(),
            locationDataSource = get(),
            sharedPreferences = get(),
            remoteConfigProvider = get(),
            billingPreferences = get(),
            idlingResourceController = get()
        )
    }

    factory {
        TripSetupViewModelImpl(
            savedStateHandle = get(),
            userController = get(),
            sharedPreferences = get(),
            stringProvider = get(),
            unitsHelper = get(),
            locationDataSource = get(),
            checkPermissionAndLocationSettingsUseCase = get()
        )
    }

    // The caller passes the trip's ends and range from the setup step.
    factory { params ->
        TripMapViewModelImpl(
            request = params.get(),
            routesRepository = get(),
            tripsRepository = get(),
            userController = get(),
            stringProvider = get(),
            unitsHelper = get()
        )
    }

    // The caller must pass isCurrentLocationAllowed; savedStateHandle still resolves from the graph.
    factory { params ->
        LocationSearchViewModelImpl(
            isCurrentLocationAllowed = params.get(),
            savedStateHandle = get(),
            mapSearchRepository = get(),
            stringProvider = get()
        )
    }
}
