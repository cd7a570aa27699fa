/*
 * Shared search constant: a fixed result count of thirty.
 */
package com.quaderix.plugshare.search

object Constants {
    const val NUMBER_OF_SEARCH_RESULTS = 30
}
