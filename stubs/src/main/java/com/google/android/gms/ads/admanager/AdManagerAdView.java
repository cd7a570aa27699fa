// Stand-in for com.google.android.gms.ads.admanager.AdManagerAdView (Google Mobile Ads API, not served here):
// an ad view with no ad server behind it; each load is answered, on the main thread, with a placeholder ad (one
// solid shape with the word "Ad" at the first requested size) shown in the view, then onAdLoaded through its
// AdListener; a test's own call (noFill) has every load end in "no fill" instead.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {
    /** Error code of a request that was answered without an ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Set by a test to have every load answered without an ad; reset before each test (AdsStandInPlugin). */
    public static boolean noFill;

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

    /** There is no ad server here: the request is answered, on the main thread, with the placeholder ad or no fill. */
    public void loadAd(AdManagerAdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on AdManagerAdView before loadAd is called.");
        }
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (noFill) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
                }
                return;
            }
            removeAllViews();
            addView(placeholder(adSizes[0]));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** The ad: a solid grey shape with the word "Ad", of the size in dp (an inline adaptive one at its greatest height). */
    private TextView placeholder(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(0xFF202020);
        ad.setBackgroundColor(0xFFD0D0D0);
        ad.setLayoutParams(new LayoutParams(Math.round(size.getWidth() * density), Math.round(size.getHeight() * density)));
        return ad;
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
