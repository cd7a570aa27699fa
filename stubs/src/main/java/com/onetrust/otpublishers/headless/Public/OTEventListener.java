// Stand-in for com.onetrust.otpublishers.headless.Public.OTEventListener (OneTrust consent SDK, not served here).
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

public abstract class OTEventListener {
    public abstract void allSDKViewsDismissed(String vendorConsent);

    public abstract void onBannerClickedAcceptAll();

    public abstract void onBannerClickedRejectAll();

    public abstract void onHideBanner();

    public abstract void onHidePreferenceCenter();

    public abstract void onHideVendorList();

    public abstract void onPreferenceCenterAcceptAll();

    public abstract void onPreferenceCenterConfirmChoices();

    public abstract void onPreferenceCenterPurposeConsentChanged(String purposeId, int consentValue);

    public abstract void onPreferenceCenterPurposeLegitimateInterestChanged(String purposeId, int liValue);

    public abstract void onPreferenceCenterRejectAll();

    public abstract void onShowBanner(OTUIDisplayReason uiDisplayReason);

    public abstract void onShowPreferenceCenter(OTUIDisplayReason uiDisplayReason);

    public abstract void onShowVendorList();

    public abstract void onVendorConfirmChoices();

    public abstract void onVendorListVendorConsentChanged(String vendorId, int consentValue);

    public abstract void onVendorListVendorLegitimateInterestChanged(String vendorId, int liValue);
}
