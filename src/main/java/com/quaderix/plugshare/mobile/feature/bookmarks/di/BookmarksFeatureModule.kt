/*
 * Registers two view models with Koin; viewModelOf builds each from its constructor reference and
 * resolves every constructor parameter from other Koin definitions.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.di

import com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks.BookmarksViewModelImpl
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.recentlyviewed.RecentLocationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val bookmarksFeatureModule = module {
    viewModelOf(::BookmarksViewModelImpl)
    viewModelOf(::RecentLocationsViewModel)
}
