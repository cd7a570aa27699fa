/*
 * Pairs a display name with an ISO country code that may be null.
 */
package com.quaderix.plugshare.map.filters.country

data class Country(
    val name: String,
    val countryCodeISO: String?
)
