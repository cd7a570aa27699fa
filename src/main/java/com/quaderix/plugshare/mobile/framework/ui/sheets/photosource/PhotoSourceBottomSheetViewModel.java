package com.quaderix.plugshare.mobile.framework.ui.sheets.photosource;

import android.net.Uri;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Callers report either the chosen photo URI or which step failed: creating the image URI, or
 * taking the picture.
 */
public interface PhotoSourceBottomSheetViewModel {

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void onPhotoUriSelected(@NotNull Uri uri);

    void onCreateImageUriFailure();

    void onTakePictureFailure();
}
