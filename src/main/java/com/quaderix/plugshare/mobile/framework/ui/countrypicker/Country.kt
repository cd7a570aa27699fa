/*
 * Pairs a display name with an ISO country code that may be null.
 */
package com.quaderix.plugshare.mobile.framework.ui.countrypicker

data class Country (
        val name: String,
        val countryCodeISO: String?
    )
