/*
 * Contract for a single ad slot: attach a listener, load with optional string parameters, expose
 * its View and follow pause, resume and destroy. Refresh interval is optional and does nothing by
 * default.
 */
package com.brarator.adprovider.model;

import android.view.View;

import com.brarator.adprovider.adlistener.AdListener;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdView {

    void setAdListener(@Nullable AdListener adListener);

    default void setRefreshInterval(long intervalInSeconds) {}

    void loadAd(@Nullable Map<String, String> parameters);

    @NotNull
    View getView();

    void onPauseAd();

    void onResumeAd();

    void onDestroyAd();

    final class DefaultImpls {

    }
}
