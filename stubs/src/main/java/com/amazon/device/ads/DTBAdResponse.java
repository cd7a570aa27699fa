// Stand-in for com.amazon.device.ads.DTBAdResponse (Amazon Publisher Services SDK, not served here): the
// targeting keys of a won bid.
package com.amazon.device.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(Map<String, List<String>> customParams) {
        this.customParams = Collections.unmodifiableMap(customParams);
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams;
    }
}
