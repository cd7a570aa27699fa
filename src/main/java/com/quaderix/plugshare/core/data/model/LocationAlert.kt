/*
 * Alert about a location, holding a short name-and-address summary of it and a type code.
 */
package com.quaderix.plugshare.core.data.model

data class LocationAlert(
	val location: Location,
	val id: Int = 0,
	val type: Int = TYPE_UNKNOWN
) {
	data class Location(
		val id: Int,
		val name: String,
		val address: String
	)

	/**
	 * Codes for type; an alert built without one gets TYPE_UNKNOWN.
	 */
	companion object {
		const val TYPE_UNKNOWN = 0
		const val TYPE_OFFLINE = 1
		const val TYPE_IN_USE = 2
		const val TYPE_ACTIVITY = 3
		const val TYPE_AVAILABLE = 4
	}
}
