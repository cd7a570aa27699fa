// Stand-in for com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams (OneTrust consent SDK, not served here).
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTSdkParams {
    private final OTUXParams otUxParams;

    private OTSdkParams(OTUXParams otUxParams) {
        this.otUxParams = otUxParams;
    }

    public static class SdkParamsBuilder {
        private OTUXParams otUxParams;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTUXParams(OTUXParams otUxParams) {
            this.otUxParams = otUxParams;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(otUxParams);
        }
    }
}
