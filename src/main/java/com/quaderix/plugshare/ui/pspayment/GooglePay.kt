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
}
