// Stand-in for com.amazon.device.ads.DTBAdRequest (Amazon Publisher Services SDK, not served here): no
// bidder is reachable here, so each bid request fails with no fill, on the main thread.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    /** This stand-in never refreshes on its own. */
    public void pauseAutoRefresh() {
    }

    public void loadAd(final DTBAdCallback callback) {
        if (sizes.isEmpty()) {
            throw new IllegalArgumentException("Ad sizes must be set before loadAd is called");
        }
        handler.post(() -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid for the requested sizes")));
    }
}
