package com.quaderix.plugshare.core.framework.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

class BillingPreferences private constructor(private val preferences: SharedPreferences) {
    /**
     * Every key whose change can alter the result of getAdFreeSubscriptionPurchaseToken. Both
     * override flags are included because they decide whether the stored token is read at all.
     */
    private val adFreeSubscriptionPurchaseTokenKeys = setOf(
        "override_iap_subscription",
        "override_subscription_active",
        KEY_PURCHASE_TOKEN_AD_FREE_SUBSCRIPTION,
    )
    /**
     * Sets the product id for the currently owned ad-free product.
     * @param productId The Google Play product id.
     */
    private fun setAdFreeSubscriptionProductId(productId: String) {
        preferences.edit {
            putString(KEY_PRODUCT_ID_AD_FREE_SUBSCRIPTION, productId)
        }
    }

    /**
     * Sets the purchase token for the currently owned ad-free product.
     * @param purchaseToken The purchase token.
     */
    private fun setAdFreeSubscriptionPurchaseToken(purchaseToken: String) {
        preferences.edit {
            putString(KEY_PURCHASE_TOKEN_AD_FREE_SUBSCRIPTION, purchaseToken)
        }
    }

    /**
     * Gets the product id for the currently owned ad-free product. It is possible that the
     * subscription has lapsed however this will return the most recently subscribed product id.
     * @return The product id, or null if unsubscribed.
     */
    fun getAdFreeSubscriptionProductId(): String? {
        // While the override flag is set, the stored product id is ignored. The active flag alone
        // chooses between the placeholder and null.
        return if (shouldOverrideIapSubscriptionStatus()) {
            if (isOverrideIapSubscriptionSubscribed()) {
                "debug override"
            } else {
                null
            }
        } else {
            preferences.getString(KEY_PRODUCT_ID_AD_FREE_SUBSCRIPTION, null)
        }
    }

    /**
     * Gets the purchase token for the currently owned ad-free product. It is possible that the
     * subscription has lapsed however this will return the most recently subscribed purchase token.
     * @return The purchase token, or null if unsubscribed.
     */
    fun getAdFreeSubscriptionPurchaseToken(): String? {
        return if (shouldOverrideIapSubscriptionStatus()) {
            if (isOverrideIapSubscriptionSubscribed()) {
                "fake purchase token"
            } else {
                null
            }
        } else {
            preferences.getString(KEY_PURCHASE_TOKEN_AD_FREE_SUBSCRIPTION, null)
        }
    }

    /**
     * Gets the override status for whether the user has an active subscription or not.
     * This should only be used for debugging.
     * @return The override status
     */
    fun isOverrideIapSubscriptionSubscribed(): Boolean {
        return preferences.getBoolean("override_subscription_active", false)
    }

    /**
     * Sets whether the user's subscription status should be overridden. This should only be used
     * for debugging.
     * @param subscribed Whether the subscription status should be overridden.
     */
    fun overrideIapSubscriptionStatus(subscribed: Boolean) {
        preferences.edit {
            putBoolean("override_iap_subscription", subscribed)
        }
    }

    /**
     * Sets an override subscription status for the user. This should only be used for debugging.
     * @param subscribed The subscription status to override.
     */
    fun overrideIapSubscriptionSubscribed(subscribed: Boolean) {
        preferences.edit {
            putBoolean("override_subscription_active", subscribed)
        }
    }

    /**
     * Remove the ad-free purchase.
     */
    fun removeAdFreeSubscriptionPurchase() {
        // The override flags are left as they are, so a debug override still applies after
        // removal.
        preferences.edit {
            remove(KEY_PRODUCT_ID_AD_FREE_SUBSCRIPTION)
            remove(KEY_PURCHASE_TOKEN_AD_FREE_SUBSCRIPTION)
        }
    }

    /**
     * Sets the product id and purchase token for the currently owned ad-free product.
     * @param productId The Google Play product id.
     * @param purchaseToken The purchase token.
     */
    fun setAdFreeSubscriptionPurchase(productId: String, purchaseToken: String) {
        // These are two separate edits. Between them, a listener can see the new product id stored
        // beside the old token.
        setAdFreeSubscriptionProductId(productId)
        setAdFreeSubscriptionPurchaseToken(purchaseToken)
    }

    /**
     * Checks whether or not the user's ad-free purchase should be overridden.
     * This should only be used for debugging.
     * @return `true` if the subscription status should be overridden, or `false` if not.
     */
    fun shouldOverrideIapSubscriptionStatus(): Boolean {
        return preferences.getBoolean("override_iap_subscription", false)
    }

    fun watchAdFreeSubscriptionPurchaseToken(): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key in adFreeSubscriptionPurchaseTokenKeys) {
                // The token is read again here rather than taken from the changed key, so a flag
                // change sends the token that is now in effect. The unlimited buffer means a send
                // fails only after the channel closes.
                trySend(getAdFreeSubscriptionPurchaseToken())
            }
        }

        // Registered before the initial send so that a change made in between is not missed. The
        // same value may then be sent twice.
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // Send the initial value
        send(getAdFreeSubscriptionPurchaseToken())

        // Runs when the collector cancels, so the listener lives only as long as the collection.
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.buffer(Channel.UNLIMITED)

    companion object {

        private const val KEY_PRODUCT_ID_AD_FREE_SUBSCRIPTION = "PRODUCT_ID_AD_FREE_SUBSCRIPTION"
        private const val KEY_PURCHASE_TOKEN_AD_FREE_SUBSCRIPTION = "PURCHASE_TOKEN_AD_FREE_SUBSCRIPTION"

        private var INSTANCE: BillingPreferences? = null

        /**
         * Gets the BillingPreferences instance.
         * @param context A context; its application context is used.
         * @return An instance of the BillingPreferences object.
         */
        @JvmStatic
        fun getInstance(context: Context): BillingPreferences {
            if (INSTANCE == null) {
                // The application context is used so that the static instance never holds an
                // activity.
                val preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                INSTANCE = BillingPreferences(preferences)
            }
            return INSTANCE!!
        }
    }
}
