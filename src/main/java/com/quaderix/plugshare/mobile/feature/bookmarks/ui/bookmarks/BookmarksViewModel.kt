package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import com.quaderix.plugshare.core.app.ViewState

import kotlinx.coroutines.flow.StateFlow

interface BookmarksViewModel {
    fun initiateRemoveBookmark(position: Int)

    fun loadMore()

    fun start()

    val viewState: StateFlow<ViewState<MainState, Event>>
}
