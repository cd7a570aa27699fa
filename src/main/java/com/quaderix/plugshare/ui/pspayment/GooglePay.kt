package com.quaderix.plugshare.ui.pspayment

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Google Pay API request objects (API version 2) for the card payments the app accepts.
 */
object GooglePay {
    private val allowedCardNetworks = JSONArray(listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA"))
    private val allowedCardAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    private fun baseRequest(): JSONObject = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    private fun baseCardPaymentMethod(): JSONObject = JSONObject()
        .put("type", "CARD")
        .put(
            "parameters",
            JSONObject()
                .put("allowedAuthMethods", allowedCardAuthMethods)
                .put("allowedCardNetworks", allowedCardNetworks)
        )

    /**
     * The request that asks whether Google Pay can pay with one of the allowed cards, or null if
     * it cannot be built.
     */
    @JvmStatic
    fun getIsReadyToPayRequest(): JSONObject? = try {
        baseRequest().put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
    } catch (e: JSONException) {
        null
    }

    /**
     * The request for the Google Pay sheet: a card tokenized for Stripe, with the amount to hold
     * (final for a flat fee, else an estimate) and its subtotal and tax lines.
     */
    @JvmStatic
    fun getPaymentDataRequest(
        currencyCode: String?,
        countryCode: String?,
        isFlatFee: Boolean,
        subtotal: String,
        tax: String,
        totalPrice: String
    ): JSONObject? = try {
        val tokenization = JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters",
                JSONObject()
                    .put("gateway", "stripe")
                    .put("stripe:version", com.stripe.android.Stripe.API_VERSION)
            )
        val transactionInfo = JSONObject()
            .put("totalPrice", totalPrice)
            .put("totalPriceStatus", if (isFlatFee) "FINAL" else "ESTIMATED")
            .put("currencyCode", currencyCode)
            .put("countryCode", countryCode)
            .put(
                "displayItems",
                JSONArray()
                    .put(JSONObject().put("label", "Subtotal").put("type", "SUBTOTAL").put("price", subtotal))
                    .put(JSONObject().put("label", "Tax").put("type", "TAX").put("price", tax))
            )
        baseRequest()
            .put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod().put("tokenizationSpecification", tokenization)))
            .put("transactionInfo", transactionInfo)
    } catch (e: JSONException) {
        null
    }
}
