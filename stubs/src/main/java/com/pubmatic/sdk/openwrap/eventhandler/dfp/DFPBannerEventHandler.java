// Stand-in for com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler (PubMatic OpenWrap GAM event
// handler, not served here): requests the banner from an AdManagerAdView (itself a stand-in that answers with a
// placeholder ad).
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.banner.POBBannerEvent;
import com.pubmatic.sdk.openwrap.core.POBBid;

public class DFPBannerEventHandler implements POBBannerEvent {
    private final Context context;
    private final String adUnitId;
    private final AdSize[] adSizes;
    private DFPConfigListener configListener;
    private POBBannerEvent.Listener eventListener;
    private AdManagerAdView adView;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... adSizes) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adSizes = adSizes.clone();
    }

    /** The OpenWrap sizes only matter to the bidder, which is not reachable here. */
    public DFPBannerEventHandler(Context context, String adUnitId, AdSize adSize, POBAdSize[] owAdSizes) {
        this(context, adUnitId, adSize);
    }

    public void setConfigListener(DFPConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public void setEventListener(POBBannerEvent.Listener listener) {
        this.eventListener = listener;
    }

    @Override
    public void requestAd(POBBid bid) {
        destroyAdView();
        final AdManagerAdView view = new AdManagerAdView(context);
        view.setAdUnitId(adUnitId);
        view.setAdSizes(adSizes);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (eventListener != null) {
                    eventListener.onAdServerWin(view);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if (eventListener != null) {
                    int code = adError.getCode() == AdManagerAdView.ERROR_CODE_NO_FILL
                            ? POBError.NO_ADS_AVAILABLE : 1001;
                    eventListener.onFailed(new POBError(code, adError.getMessage()));
                }
            }
        });
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (configListener != null) {
            configListener.configure(view, builder, bid);
        }
        adView = view;
        view.loadAd(builder.build());
    }

    @Override
    public void destroy() {
        destroyAdView();
        configListener = null;
        eventListener = null;
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    public interface DFPConfigListener {
        void configure(AdManagerAdView adView, AdManagerAdRequest.Builder requestBuilder, POBBid bid);
    }
}
