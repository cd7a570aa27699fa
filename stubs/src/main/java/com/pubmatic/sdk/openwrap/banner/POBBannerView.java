// Stand-in for com.pubmatic.sdk.openwrap.banner.POBBannerView (PubMatic OpenWrap SDK, not served here):
// no OpenWrap bidder is reachable, so each load goes to the ad server event handler without a bid.
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;

public class POBBannerView extends FrameLayout {
    private final POBBannerEvent event;
    private POBBannerViewListener listener;
    private POBAdSize creativeSize;
    private boolean destroyed;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId, POBBannerEvent event) {
        super(context);
        this.event = event;
        event.setEventListener(new POBBannerEvent.Listener() {
            @Override
            public void onAdServerWin(View view) {
                if (destroyed) {
                    return;
                }
                removeAllViews();
                addView(view);
                creativeSize = new POBAdSize(view.getWidth(), view.getHeight());
                if (listener != null) {
                    listener.onAdReceived(POBBannerView.this);
                }
            }

            @Override
            public void onFailed(POBError error) {
                if (!destroyed && listener != null) {
                    listener.onAdFailed(POBBannerView.this, error);
                }
            }
        });
    }

    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        event.requestAd(null);
    }

    /** This stand-in never refreshes on its own. */
    public void pauseAutoRefresh() {
    }

    public POBAdSize getCreativeSize() {
        return creativeSize;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

    public abstract static class POBBannerViewListener {
        public void onAdReceived(POBBannerView view) {
        }

        public void onAdFailed(POBBannerView view, POBError error) {
        }

        public void onAppLeaving(POBBannerView view) {
        }

        public void onAdOpened(POBBannerView view) {
        }

        public void onAdClosed(POBBannerView view) {
        }

        public void onAdClicked(POBBannerView view) {
        }
    }
}
