/*
 * Runs the OneTrust headless consent SDK for the app and exposes the IAB consent values stored in
 * SharedPreferences. Construction builds the SDK parameters and registers an
 * AppOneTrustEventListener. The SDK itself starts lazily through startOneTrust on the first
 * initialize, showBanner or showPreferenceCenter call. Each UI call runs only after a start
 * succeeds, while the getters read preferences directly and do not depend on the SDK having
 * started.
 */
package com.brarator.adprovider.privacy

import android.content.SharedPreferences
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.DataModel.OTUXParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

import java.util.Locale

class ComplianceManagerImpl(
    private val sharedPreferences: SharedPreferences,
    private val otPublishersHeadlessSDK: OTPublishersHeadlessSDK,
    isTest: Boolean
) : ComplianceManager {
    private val TAG = "OneTrustC"
    private val KEY_IABTCF_TCSTRING = "IABTCF_TCString"
    private val KEY_IABTCF_GDPRAPPLIES = "IABTCF_gdprApplies"
    private val PREFS_KEY_IAB_US_PRIVACY = "IABUSPrivacy_String"

    /**
     * isTest selects the identifier with the "-test" suffix.
     */
    private val oneTrustDomainIdentifier = if (isTest)
        "YOUR_ONETRUST_DOMAIN_ID-test"
    else
        "YOUR_ONETRUST_DOMAIN_ID"

    private val sdkParams: OTSdkParams

    /**
     * Set only in the success callback, so a failed start leaves it false and the next call tries
     * again.
     */
    private var isOneTrustStarted = false

    override fun getGdprConsentString(): String? =
        sharedPreferences.getString(KEY_IABTCF_TCSTRING, "")

    /**
     * Returns -1 when the key has never been written.
     */
    override fun getGdprApplies(): Int =
        sharedPreferences.getInt(KEY_IABTCF_GDPRAPPLIES, -1)

    override fun getCCPAPrivacyString(): String? =
        sharedPreferences.getString(PREFS_KEY_IAB_US_PRIVACY, "")


    init {
        val otUXParams =
            OTUXParams.OTUXParamsBuilder.newInstance()
                .setOTSDKTheme("OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR").build()


        // sdkParams is a val with no initializer and is assigned only here, before any start can
        // read it.
        sdkParams = OTSdkParams.SdkParamsBuilder.newInstance().setOTUXParams(otUXParams).build()



        // The listener receives this manager so it can read the consent string back when UI events
        // arrive.
        otPublishersHeadlessSDK.addEventListener(
            AppOneTrustEventListener(
                this
            )
        )
    }


    private fun startOneTrust(onSuccessAction: (() -> Unit)? = null) {
        if (!isOneTrustStarted) {
            Log.d(TAG, "startOneTrust: starting")

            // The language is the device locale's language code, for example "en" for English
            // locales.
            otPublishersHeadlessSDK.startSDK(
                "cdn.cookielaw.org",
                oneTrustDomainIdentifier,
                Locale.getDefault().language,
                sdkParams,
                object : OTCallback {
                    override fun onFailure(otErrorResponse: OTResponse) {
                        // On failure the pending action is dropped, so a banner or preference
                        // center requested through this call does not show.
                        Log.e(TAG, "on Fail - ${otErrorResponse.responseMessage}")
                    }

                    override fun onSuccess(otSuccessResponse: OTResponse) {
                        isOneTrustStarted = true
                        onSuccessAction?.invoke()
                    }
                }
            )
        } else {
            // Once started, the action runs straight away on the calling thread without contacting
            // the SDK again.
            onSuccessAction?.invoke()
        }
    }

    override fun initialize() {
        startOneTrust()
    }

    /**
     * AppCompatActivity extends FragmentActivity, so calls with an AppCompatActivity resolve to
     * this overload; both overloads behave the same.
     */
    override fun showBanner(activity: AppCompatActivity) {
        startOneTrust {
            otPublishersHeadlessSDK.setupUI(activity, 0)
        }
    }

    override fun showPreferenceCenter(activity: FragmentActivity) {
        startOneTrust {
            otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
        }
    }

    override fun showBanner(activity: FragmentActivity) {
        startOneTrust {
            otPublishersHeadlessSDK.setupUI(activity, 0)
        }
    }

    override fun showPreferenceCenter(activity: AppCompatActivity) {
        startOneTrust {
            otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
        }
    }

}
