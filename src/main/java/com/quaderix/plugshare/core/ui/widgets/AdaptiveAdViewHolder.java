/*
 * Shows a shared ad view inside a RecyclerView row. bind moves the ad's view into the row's ad
 * container and resumes the ad, and a listener puts each newly loaded view in its place. The
 * holder keeps the view it last added in currentAdView, so the next load removes that view before
 * adding its own.
 */
package com.quaderix.plugshare.core.ui.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarator.adprovider.adlistener.AdListener;
import com.brarator.adprovider.model.AdView;
import com.quaderix.plugshare.core.ui.databinding.ListItemAdaptiveAdBinding;

public class AdaptiveAdViewHolder extends RecyclerView.ViewHolder {
    private final AdView adView;
    private final ListItemAdaptiveAdBinding holderBinding;

    /**
     * The view this holder last added to the ad container; it is replaced after each successful
     * load.
     */
    private View currentAdView;

    public AdaptiveAdViewHolder(ListItemAdaptiveAdBinding holderBinding, AdView adView) {
        super(holderBinding.getRoot());
        this.holderBinding = holderBinding;
        this.adView = adView;
    }

    private void addAdView() {
        // A view can have only one parent, so it is first detached from any earlier row or
        // container; addView throws if the view still has a parent.
        if (adView.getView().getParent() != null) {
            ((ViewGroup)adView.getView().getParent()).removeView(adView.getView());
        }
        holderBinding.adContainer.addView(adView.getView());
        currentAdView = adView.getView();
        // Each bind sets a new listener tied to this holder's container and to its currentAdView.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(@NonNull View adView) {
                // Inside this callback adView is the loaded view passed in, which hides the field
                // of the same name.
                if (currentAdView != null) {
                    holderBinding.adContainer.removeView(currentAdView);
                }
                holderBinding.adContainer.addView(adView);
                currentAdView = adView;
            }

            @Override
            public void onAdFailedToLoad(@Nullable String errorMessage) { }

            @Override
            public void onAdOpened() { }

            @Override
            public void onAdClosed() { }

            @Override
            public void onAdClicked() { }
        });
    }

    /**
     * Does nothing when the holder was built with a null ad; otherwise it attaches the view before
     * calling onResumeAd.
     */
    public void bind() {
        if (adView != null) {
            addAdView();
            adView.onResumeAd();
        }
    }
}
