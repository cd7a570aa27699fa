/*
 * Listens to the OneTrust SDK's UI events and writes each one to the debug log under a single tag.
 * Events that can change consent also read the stored TCF consent string through the
 * ComplianceManager and log it; these are accept all, reject all, confirmed choices, and
 * per-purpose or per-vendor toggles. Show, hide and dismiss events log only their name.
 * ComplianceManagerImpl registers an instance with the SDK during its construction, and no state
 * is kept or changed here.
 */
package com.brarator.adprovider.privacy

import android.util.Log

import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason

/**
 * Holds the manager only to read consent values back; it never calls the manager's start or UI
 * methods.
 */
class AppOneTrustEventListener(private val complianceManager: ComplianceManager) :
    OTEventListener() {
    private val TAG = "OneTrustC"
    override fun allSDKViewsDismissed(vendorConsent: String?) {
        Log.d(TAG, "allSDKViewsDismissed")
    }

    override fun onBannerClickedAcceptAll() {
        val result = readConsentString()
        Log.d(TAG, "onBannerClickedAcceptAll: $result")
    }

    override fun onBannerClickedRejectAll() {
        val result = readConsentString()
        Log.d(TAG, "onBannerClickedRejectAll $result")
    }

    override fun onHideBanner() {
        Log.d(TAG, "onHideBanner")
    }

    override fun onHidePreferenceCenter() {
        Log.d(TAG, "onHidePreferenceCenter")
    }

    override fun onHideVendorList() {
        Log.d(TAG, "onHideVendorList")
    }

    override fun onPreferenceCenterAcceptAll() {
        val result = readConsentString()
        Log.d(TAG, "onPreferenceCenterAcceptAll $result")
    }

    override fun onPreferenceCenterConfirmChoices() {
        val result = readConsentString()
        Log.d(TAG, "onPreferenceCenterConfirmChoices $result")
    }

    /**
     * purposeId and consentValue are not used; only the whole stored string is logged.
     */
    override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, consentValue: Int) {
        val result = readConsentString()
        Log.d(TAG, "onPreferenceCenterPurposeConsentChanged- $result")
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(
        purposeId: String?,
        liValue: Int
    ) {
        val result = readConsentString()
        Log.d(TAG, "onPreferenceCenterPurposeLegitimateInterestChanged- $result")
    }

    override fun onPreferenceCenterRejectAll() {
        val result = readConsentString()
        Log.d(TAG, "onPreferenceCenterRejectAll $result")
    }

    override fun onShowBanner(uiDisplayReason: OTUIDisplayReason?) {
        Log.d(TAG, "onShowBanner")
    }

    override fun onShowPreferenceCenter(uiDisplayReason: OTUIDisplayReason?) {
        Log.d(TAG, "onShowPreferenceCenter")
    }

    override fun onShowVendorList() {
        Log.d(TAG, "onShowVendorList")
    }

    override fun onVendorConfirmChoices() {
        val result = readConsentString()
        Log.d(TAG, "onVendorConfirmChoices $result")
    }

    /**
     * vendorId and the new value are ignored, as in the purpose handlers above.
     */
    override fun onVendorListVendorConsentChanged(vendorId: String?, consentValue: Int) {
        val result = readConsentString()
        Log.d(TAG, "onVendorListVendorConsentChanged $result")
    }

    override fun onVendorListVendorLegitimateInterestChanged(vendorId: String?, liValue: Int) {
        val result = readConsentString()
        Log.d(TAG, "onVendorListVendorLegitimateInterestChanged- $result")
    }

    /**
     * Returns the manager's gdprConsentString, which ComplianceManagerImpl reads from the
     * SharedPreferences key IABTCF_TCString, giving an empty string when nothing is stored.
     */
    private fun readConsentString(): String? {
        return complianceManager.gdprConsentString
    }
}
