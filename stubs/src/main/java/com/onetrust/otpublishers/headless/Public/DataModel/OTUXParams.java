// Stand-in for com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams (OneTrust consent SDK, not served here).
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTUXParams {
    private final String otSdkTheme;

    private OTUXParams(String otSdkTheme) {
        this.otSdkTheme = otSdkTheme;
    }

    public static class OTUXParamsBuilder {
        private String otSdkTheme;

        public static OTUXParamsBuilder newInstance() {
            return new OTUXParamsBuilder();
        }

        public OTUXParamsBuilder setOTSDKTheme(String otSdkTheme) {
            this.otSdkTheme = otSdkTheme;
            return this;
        }

        public OTUXParams build() {
            return new OTUXParams(otSdkTheme);
        }
    }
}
