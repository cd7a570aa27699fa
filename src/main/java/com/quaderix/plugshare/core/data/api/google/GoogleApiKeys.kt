package com.quaderix.plugshare.core.data.api.google

import android.util.Base64

/**
 * Client-side Google API keys, stored Base64-encoded and decoded lazily on first access.
 */
object GoogleApiKeys {
    private const val WEB_SERVICES_ENCODED = "QUl6YVN5QURERUxtaGhoVzNQRWpxbDAzUHFoT3NmSnRjMFdkMnRj"
    private const val PLACES_ENCODED = "QUl6YVN5QlhNWHJBdGttMHc4bTFaeEpqWGo2cll0MVNaZk1MQ2Y0"

    /**
     * Decoding runs once per key, on first read, not at class load.
     */
    @JvmStatic
    val webServices: String by lazy { decode(WEB_SERVICES_ENCODED) }

    val places: String by lazy { decode(PLACES_ENCODED) }

    private fun decode(value: String): String =
        String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
}
