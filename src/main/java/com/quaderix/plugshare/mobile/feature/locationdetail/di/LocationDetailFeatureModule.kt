/*
 * Registers the location detail feature's mappers and view models with Koin so they can be
 * injected by type. Both mappers use single: each is built lazily on first request and then
 * shared. Each view model uses factory, so every request builds a fresh one. Every constructor
 * argument is filled by get(), which looks up a definition of that parameter's type elsewhere in
 * the Koin graph and fails at resolution time if none is registered.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.di

import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailViewModelImpl
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailViewModelMapper
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.MarkLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportReviewSummaryViewModelImpl
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby.ViewNearbyViewModelImpl
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby.ViewNearbyViewModelMapper
import org.koin.dsl.module

/**
 * These definitions resolve only after this module is passed to Koin at start-up; the module
 * itself holds no state.
 */
val locationDetailFeatureModule = module {
    single {
        LocationDetailViewModelMapper(
            currentDateProvider = get(),
            stringProvider = get(),
            appConfig = get(),
            unitsHelper = get(),
            outletsHelper = get(),
            reviewConverter = get(),
            remoteConfig = get(),
        )
    }
    // With factory, two screens that request this view model get separate instances, so their
    // state is not shared.
    factory {
        LocationDetailViewModelImpl(
            stringProvider = get(),
            currentDateProvider = get(),
            remoteConfig = get(),
            searchUsageTracker = get(),
            locationDataSource = get(),
            locationDetailRepository = get(),
            reviewRepository = get(),
            bookmarkRepository = get(),
            userController = get(),
            appConfig = get(),
            sharedPreferences = get(),
            userPreferences = get(),
            billingPreferences = get(),
            mapper = get(),
            createLocationTrackingInfo = get(),
            notificationManager = get(),
            permissionsHelper = get(),
        )
    }
    single {
        ViewNearbyViewModelMapper(
            stringProvider = get(),
            unitsHelper = get(),
            createPlugSummaries = get(),
        )
    }
    factory {
        // savedStateHandle is resolved with get(), so this view model can only be built where the
        // requesting Koin scope supplies a SavedStateHandle; resolving it elsewhere fails.
        ViewNearbyViewModelImpl(
            savedStateHandle = get(),
            userPreferences = get(),
            permissionsHelper = get(),
            locationDataSource = get(),
            createLocationTrackingInfo = get(),
            mapper = get(),
        )
    }
    factory {
        ReportLocationViewModelImpl(
            stringProvider = get(),
            locationDetailRepository = get(),
            userController = get(),
        )
    }
    factory {
        ReportReviewSummaryViewModelImpl(
            stringProvider = get(),
            reviewRepository = get(),
            appConfig = get(),
            userController = get(),
        )
    }
    // Named arguments only make the mapping readable; get() resolves each one by its type, not its
    // position.
    factory {
        MarkLocationViewModelImpl(
            locationDetailRepository = get(),
            locationDataSource = get(),
            stringProvider = get(),
            permissionsHelper = get(),
        )
    }
}
