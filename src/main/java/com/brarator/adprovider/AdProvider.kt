package com.brarator.adprovider

import android.content.Context
import com.brarator.adprovider.ad.AscendeumAd
import com.brarator.adprovider.ad.GoogleAd
import com.brarator.adprovider.model.AdNetwork
import com.brarator.adprovider.model.AdSize
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView
import com.brarator.adprovider.privacy.ComplianceManager

/**
 * Hands out one ad view per slot from the network the caller names. With useFakeServices the
 * networks' test units are asked instead of the live ones.
 */
class AdProvider private constructor(
    private val useFakeServices: Boolean,
    val complianceManager: ComplianceManager?
) {

    fun getAd(context: Context, adNetwork: AdNetwork, adUnit: AdUnit, vararg adSizes: AdSize): AdView =
        when (adNetwork) {
            AdNetwork.GOOGLE -> GoogleAd(context, useFakeServices, adUnit, adSizes.toList())
            AdNetwork.ASCENDEUM -> AscendeumAd(context, useFakeServices, adUnit, adSizes.toList())
        }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getInstance(
            context: Context,
            useFakeServices: Boolean,
            complianceManager: ComplianceManager? = null
        ): AdProvider = AdProvider(useFakeServices, complianceManager)
    }
}
