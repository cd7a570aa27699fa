/*
 * Groups a Play Billing product, one pricing phase, its display price and launch parameters;
 * isCurrentPlan is mutable and defaults false.
 */
package com.quaderix.plugshare.ui.subscription

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

data class Subscription(
    val productDetails: ProductDetails,
    val pricingPhase: ProductDetails.PricingPhase,
    val formattedPriceString: String,
    val billingFlowParams: BillingFlowParams,
    var isCurrentPlan: Boolean = false
)
