// Stand-in for com.amazon.device.ads.AdError (Amazon Publisher Services SDK, not served here).
package com.amazon.device.ads;

public class AdError {
    public enum ErrorCode {
        NO_FILL,
        NETWORK_ERROR,
        INTERNAL_ERROR
    }

    private final ErrorCode code;
    private final String message;

    public AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
