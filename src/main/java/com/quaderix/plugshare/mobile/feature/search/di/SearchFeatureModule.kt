/*
 * Registers the search feature's Koin bindings. It loads the map search data module, provides one
 * suggestion-saving use case, and builds the search view model from resolved dependencies.
 */
package com.quaderix.plugshare.mobile.feature.search.di

import com.quaderix.plugshare.core.data.mapsearch.di.mapSearchDataModule
import com.quaderix.plugshare.mobile.feature.search.ui.search.SaveQueryToSearchSuggestionsUseCase
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val searchFeatureModule = module {
    // Loading this module also loads the map search data bindings.
    includes(mapSearchDataModule)

    // Services
    single {
        // A single binding keeps one instance per Koin container, so every resolution shares it.
        SaveQueryToSearchSuggestionsUseCase(
            context = get(),
        )
    }

    // view models
    viewModel {
        // Each get() resolves by the type expected at its position, so the argument order must
        // match the constructor's parameter order.
        SearchViewModelImpl(
            get(), // savedStateHandle: SavedStateHandle,
            get(), // application: Application,
            get(), // stringProvider: StringProvider,
            get(), // userPreferences: UserPreferences,
            get(), // billingPreferences: BillingPreferences,
            get(), // locationDataSource: LocationDataSource,
            get(), // mapSearchRepository: MapSearchRepository,
            get(), // searchUsageTracker: SearchUsageTracker,
            get(), // mobilesearchQueryHelper: MobilePlugShareQueryHelper,
            get(), // saveQueryToSearchSuggestionsUseCase: SaveQueryToSearchSuggestionsUseCase,
        )
    }
}
