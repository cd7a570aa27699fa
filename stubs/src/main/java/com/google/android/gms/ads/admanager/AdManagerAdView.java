// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdView (Google Mobile Ads API, not served here):
// an ad view with no ad server behind it; every load ends in "no fill" through its AdListener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {
    /** Error code of a request that was answered without an ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private boolean destroyed;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes.clone();
    }

    /** There is no ad server here: the request is answered, on the main thread, with no fill. */
    public void loadAd(AdManagerAdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on AdManagerAdView before loadAd is called.");
        }
        handler.post(() -> {
            if (!destroyed && adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
