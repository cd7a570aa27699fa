// Stand-in for com.pubmatic.sdk.openwrap.banner.POBBannerEvent (PubMatic OpenWrap SDK, not served here):
// the ad server side of a POBBannerView.
package com.pubmatic.sdk.openwrap.banner;

import android.view.View;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;

public interface POBBannerEvent {
    void setEventListener(Listener listener);

    void requestAd(POBBid bid);

    void destroy();

    interface Listener {
        void onAdServerWin(View view);

        void onFailed(POBError error);
    }
}
