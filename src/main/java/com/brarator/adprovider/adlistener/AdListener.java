/*
 * Callback contract for ad events: a loaded ad's view, a load failure with an optional message,
 * and click, open and close.
 */
package com.brarator.adprovider.adlistener;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdListener {
    void onAdLoaded(@NotNull View view);
    void onAdFailedToLoad(@Nullable String errorMessage);
    void onAdClicked();
    void onAdOpened();
    void onAdClosed();
}
