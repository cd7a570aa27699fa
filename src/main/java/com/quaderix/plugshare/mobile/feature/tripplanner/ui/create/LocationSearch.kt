/*
 * Holds two flags describing a location search, serializable with kotlinx.serialization.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create

import kotlinx.serialization.Serializable

@Serializable
data class LocationSearch(val isDestination: Boolean, val isCurrentLocationAllowed: Boolean)
