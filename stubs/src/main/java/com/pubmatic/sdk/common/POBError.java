// Stand-in for com.pubmatic.sdk.common.POBError (PubMatic OpenWrap SDK, not served here).
package com.pubmatic.sdk.common;

public class POBError {
    /** No ad was available for the request. */
    public static final int NO_ADS_AVAILABLE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
