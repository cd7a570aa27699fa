/*
 * Builds the Koin module for automotive data. It pulls in the core, bookmarks and trips data
 * modules, then registers a location source and the automotive map filter preferences, each as a
 * singleton.
 */
package com.quaderix.plugshare.automotive.data.di

import android.content.SharedPreferences
import com.quaderix.plugshare.automotive.data.feature.map.local.AutomotiveMapFilterPreferencesImpl
import com.quaderix.plugshare.automotive.domain.feature.map.AutomotiveMapFilterDefaults
import com.quaderix.plugshare.automotive.domain.feature.map.repository.local.AutomotiveMapFilterPreferences
import com.quaderix.plugshare.core.data.bookmarks.di.bookmarksDataModule
import com.quaderix.plugshare.core.data.di.coreDataModule
import com.quaderix.plugshare.core.data.di.getLocationRepository
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.trips.di.tripsDataModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** Koin module for automotive data dependencies */
val automotiveDataModule: Module = module {
	includes(
		coreDataModule,
		bookmarksDataModule,
		tripsDataModule,
	)

	// Every consumer of LocationDataSource shares the one repository that getLocationRepository
	// returns when passed true.
	single<LocationDataSource> { getLocationRepository(true) }

	// SharedPreferences and AutomotiveMapFilterDefaults are not defined in this block, so another
	// loaded module must supply them, or Koin throws on first resolution. The bind lets callers
	// request the AutomotiveMapFilterPreferences interface.
	single {
		AutomotiveMapFilterPreferencesImpl(
			sharedPreferences = get<SharedPreferences>(),
			mapFilterDefaults = get<AutomotiveMapFilterDefaults>(),
		)
	} bind AutomotiveMapFilterPreferences::class
}
