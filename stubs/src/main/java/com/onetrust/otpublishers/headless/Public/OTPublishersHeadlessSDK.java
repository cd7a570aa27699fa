// Stand-in for com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK (OneTrust consent SDK, not
// served here; its consent server is not reachable either). startSDK succeeds; the banner (setupUI) and the
// preference center (showPreferenceCenterUI) are a plain dialog with "Accept all" and "Reject all". A choice is
// stored as a CMP stores it, under the IAB keys in the app's default preferences (IABTCF_TCString, a TCF v2.2
// TC string; IABTCF_gdprApplies; IABUSPrivacy_String, an IAB US Privacy string), and then the registered
// listeners hear of it. No vendor list is downloaded, so the TC string consents to purposes and special
// features only, for no vendor.
package com.onetrust.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OTPublishersHeadlessSDK {
    /** The CMP id the TC string carries (the format needs a registered CMP's id; the stand-in has none of its own). */
    private static final int CMP_ID = 28;
    /** TCF policy version 4 (TCF v2.2). */
    private static final int TCF_POLICY_VERSION = 4;
    /** The Global Vendor List version the choice refers to: none is downloaded here, so the first. */
    private static final int VENDOR_LIST_VERSION = 1;

    private final List<OTEventListener> eventListeners = new ArrayList<>();
    private final SharedPreferences preferences;
    private String languageCode = "en";

    public OTPublishersHeadlessSDK(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void addEventListener(OTEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void startSDK(String domainUrl, String domainIdentifier, String languageCode, OTSdkParams params,
                         OTCallback callback) {
        if (languageCode != null && languageCode.matches("[a-zA-Z]{2}")) this.languageCode = languageCode;
        callback.onSuccess(new OTResponse("OneTrust", 200, "Consent data of " + domainIdentifier + " loaded"));
    }

    /** The banner, shown until a choice is stored. */
    public void setupUI(FragmentActivity activity, int uiType) {
        if (preferences.contains("IABUSPrivacy_String")) return;
        for (OTEventListener l : new ArrayList<>(eventListeners)) l.onShowBanner(new OTUIDisplayReason());
        show(activity, false);
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        for (OTEventListener l : new ArrayList<>(eventListeners)) l.onShowPreferenceCenter(new OTUIDisplayReason());
        show(activity, true);
    }

    private void show(FragmentActivity activity, boolean preferenceCenter) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setMessage("We and our partners store and read information on your device to show you ads and "
                        + "measure them. You can accept this for all purposes or reject it.")
                .setCancelable(false)
                .setPositiveButton("Accept all", (d, w) -> choose(true, preferenceCenter))
                .setNegativeButton("Reject all", (d, w) -> choose(false, preferenceCenter))
                .show();
    }

    private void choose(boolean accepted, boolean preferenceCenter) {
        preferences.edit()
                .putString("IABTCF_TCString", tcString(accepted))
                .putInt("IABTCF_gdprApplies", 1)
                // Version 1, notice given, opted out of the sale (or not), not covered by the LSPA.
                .putString("IABUSPrivacy_String", accepted ? "1YNN" : "1YYN")
                .apply();
        for (OTEventListener l : new ArrayList<>(eventListeners)) {
            if (preferenceCenter) {
                if (accepted) l.onPreferenceCenterAcceptAll(); else l.onPreferenceCenterRejectAll();
                l.onHidePreferenceCenter();
            } else {
                if (accepted) l.onBannerClickedAcceptAll(); else l.onBannerClickedRejectAll();
                l.onHideBanner();
            }
        }
    }

    /** The core segment of a TC string (TCF v2.2): the fields in order, as bits, base64url without padding. */
    private String tcString(boolean accepted) {
        long deciseconds = System.currentTimeMillis() / 100;
        String language = languageCode.toUpperCase(Locale.ROOT);
        StringBuilder bits = new StringBuilder();
        bits(bits, 2, 6);                                   // Version
        bits(bits, deciseconds, 36);                        // Created
        bits(bits, deciseconds, 36);                        // LastUpdated
        bits(bits, CMP_ID, 12);                             // CmpId
        bits(bits, 1, 12);                                  // CmpVersion
        bits(bits, 1, 6);                                   // ConsentScreen
        bits(bits, language.charAt(0) - 'A', 6);            // ConsentLanguage
        bits(bits, language.charAt(1) - 'A', 6);
        bits(bits, VENDOR_LIST_VERSION, 12);                // VendorListVersion
        bits(bits, TCF_POLICY_VERSION, 6);                  // TcfPolicyVersion
        bits(bits, 1, 1);                                   // IsServiceSpecific
        bits(bits, 0, 1);                                   // UseNonStandardTexts
        bits(bits, accepted ? 0b11L << 10 : 0, 12);         // SpecialFeatureOptIns: features 1 and 2
        bits(bits, accepted ? 0b11111111111L << 13 : 0, 24); // PurposesConsent: purposes 1 to 11
        bits(bits, 0, 24);                                  // PurposesLITransparency
        bits(bits, 0, 1);                                   // PurposeOneTreatment
        bits(bits, 0, 12);                                  // PublisherCC "AA" (unknown)
        bits(bits, 0, 17);                                  // Vendor consents: MaxVendorId 0, bit field
        bits(bits, 0, 17);                                  // Vendor legitimate interests: likewise
        bits(bits, 0, 12);                                  // NumPubRestrictions
        while (bits.length() % 8 != 0) bits.append('0');
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static void bits(StringBuilder bits, long value, int width) {
        for (int i = width - 1; i >= 0; i--) bits.append((value >> i & 1) == 1 ? '1' : '0');
    }
}
