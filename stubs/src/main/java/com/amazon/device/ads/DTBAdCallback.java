// Stand-in for com.amazon.device.ads.DTBAdCallback (Amazon Publisher Services SDK, not served here).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse adResponse);
}
