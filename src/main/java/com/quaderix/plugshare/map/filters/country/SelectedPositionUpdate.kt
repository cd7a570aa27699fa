/*
 * Carries the picker's previous and new highlighted positions and the chosen code.
 */
package com.quaderix.plugshare.map.filters.country

data class SelectedPositionUpdate(val oldPosition: Int?, val newPosition: Int, val selectedCountryCode: String?)
