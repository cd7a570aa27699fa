package com.quaderix.plugshare.mobile.data.di

import com.quaderix.plugshare.core.data.bookmarks.di.bookmarksDataModule
import com.quaderix.plugshare.core.data.di.coreDataModule
import com.quaderix.plugshare.core.data.di.getLocationRepository
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.vehicles.di.vehiclesDataModule
import com.quaderix.plugshare.mobile.data.common.UserPreferencesImpl
import com.quaderix.plugshare.mobile.data.feature.map.local.MobileMapFilterPreferencesImpl
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Dependency injection module for mobile app data layer.
 * Aggregates the shared data modules:
 * - coreDataModule
 * - bookmarksDataModule
 * - vehiclesDataModule
 */
val mobileDataModule: Module = module {

    // Shared data modules
    includes(coreDataModule, bookmarksDataModule, vehiclesDataModule)

    // LocationDataSource
    single<LocationDataSource> { getLocationRepository(false) }

    // User preferences for app behavior settings
    single<UserPreferences> { UserPreferencesImpl(get()) }

    // Map filter preferences for persistent filter state
    single<MobileMapFilterPreferencesImpl> { MobileMapFilterPreferencesImpl(get(), get(), get()) } bind MobileMapFilterPreferences::class

}
