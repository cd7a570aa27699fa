/*
 * Wires the map feature into Koin by pulling in the map data and map search data modules, then
 * registering its use case, mapper, mode delegates, view models and navigation. Control flows from
 * the map view model down to two mode delegates, which in turn depend on the shared mapper and
 * starting-parameters use case. Definitions declared with single are created once and shared by
 * every consumer, while factory definitions build a fresh instance on every resolution.
 */
package com.quaderix.plugshare.mobile.feature.map.di

import com.quaderix.plugshare.core.data.map.di.mapDataModule
import com.quaderix.plugshare.core.data.mapsearch.di.mapSearchDataModule
import com.quaderix.plugshare.mobile.feature.map.MapFeatureNavigation
import com.quaderix.plugshare.mobile.feature.map.MapFeatureNavigationImpl
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersViewModelImpl
import com.quaderix.plugshare.mobile.feature.map.map.DefaultMapViewModelModeDelegate
import com.quaderix.plugshare.mobile.feature.map.map.MapViewModelImpl
import com.quaderix.plugshare.mobile.feature.map.map.MapViewModelMapper
import com.quaderix.plugshare.mobile.feature.map.map.ProcessMapStartingParametersUseCase
import com.quaderix.plugshare.mobile.feature.map.map.RouteSearchMapViewModelModeDelegate
import com.quaderix.plugshare.mobile.feature.map.settings.MapSettingsViewModelImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mapFeatureModule = module {

    // Loading this module also loads both data modules, so their definitions are available to the
    // get() calls below.
    includes(
        mapDataModule,
        mapSearchDataModule
    )

    // Kept as one shared instance, so both the default delegate and any other consumer resolve the
    // same use case object.
    single<ProcessMapStartingParametersUseCase> {
        ProcessMapStartingParametersUseCase(
            userPreferences = get(),
            mapLocationDataSource = get(),
            mapSearchRepository = get()
        )
    }

    // Both mode delegates resolve this same mapper instance through their mapper parameter.
    single<MapViewModelMapper> {
        MapViewModelMapper(
            stringProvider = get(),
            unitsHelper = get(),
            userController = get(),
            createPlugSummaries = get()
        )
    }

    // As a factory, each map view model gets its own delegate, so delegate state is never shared
    // between two view models.
    factory<DefaultMapViewModelModeDelegate> {
        DefaultMapViewModelModeDelegate(
            mapper = get(),
            stringProvider = get(),
            unitsHelper = get(),
            permissionsHelper = get(),
            userPreferences = get(),
            plugShareQueryHelper = get(),
            locationDataSource = get(),
            mapLocationDataSource = get(),
            processMapStartingParametersUseCase = get()
        )
    }

    factory<RouteSearchMapViewModelModeDelegate> {
        RouteSearchMapViewModelModeDelegate(
            mapper = get(),
            stringProvider = get(),
            permissionsHelper = get(),
            plugShareQueryHelper = get(),
            locationDataSource = get(),
            mapLocationDataSource = get()
        )
    }

    // Each get() resolves by the constructor parameter's type, so both delegates here come from
    // the factories above and are new per view model.
    factory<MapViewModelImpl> {
        MapViewModelImpl(
            savedStateHandle = get(),
            remoteConfig = get(),
            permissionsHelper = get(),
            sharedPreferences = get(),
            userPreferences = get(),
            billingPreferences = get(),
            mapFilterPreferences = get(),
            mapFilterDefaults = get(),
            userController = get(),
            locationDataSource = get(),
            checkPermissionAndLocationSettingsUseCase = get(),
            appConfig = get(),
            defaultMapViewModelModeDelegate = get(),
            routeSearchMapViewModelModeDelegate = get(),
        )
    }

    factory<MapSettingsViewModelImpl> {
        MapSettingsViewModelImpl(
            userPreferences = get(),
            analytics = get(),
            remoteConfigProvider = get()
        )
    }

    // The qualifier makes Koin resolve only the definition registered under exactly this name;
    // without a matching named definition, creating this view model fails.
    factory<MapFiltersViewModelImpl> {
        MapFiltersViewModelImpl(
            application = get(),
            repository = get(),
            vehiclesRepository = get(),
            userController = get(),
            appConfig = get(),
            sharedPreferences = get(),
            mapFilterPreferences = get(),
            mapFilterDefaults = get(),
            plugShareQueryHelper = get(),
            analytics = get(),
            stringProvider = get(),
            remoteConfigProvider = get(),
            mapMarkerBitmapCache = get(),
            outletsHelper = get(),
            outletSyncScope = get(named("NAME_APPLICATION_SCOPE"))
        )
    }

    // Navigation is a single, so every screen resolving it shares one instance.
    single<MapFeatureNavigation> {
        MapFeatureNavigationImpl()
    }
}
