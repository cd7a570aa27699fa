/*
 * Holds the link constants for the terms and privacy pages.
 */
package com.brarator.plugshare.common

object UrlConstants {
    const val URL_TERMS_OF_USE = "https://vendor.example/terms-embed.html"
    const val URL_PRIVACY_POLICY = "https://vendor.example/privacy-embed.html"
}
