package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface BookmarksViewModel {
    public abstract void initiateRemoveBookmark(int position);

    public abstract void loadMore();

    public abstract void start();

    @NotNull
    public abstract StateFlow<ViewState<MainState, Event>> getViewState();
}
