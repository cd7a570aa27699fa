/*
 * Saved location with a distance to the user that can be updated, plus a comparator to sort by it.
 */
package com.quaderix.plugshare.core.data.model

data class Bookmark(
	val id: Int,
	val locationId: Int,
	val location: PSLocation,
	var distanceToUser: Float
) {
	class BookmarkDistanceComparator : Comparator<Bookmark> {
		/**
		 * Sorts nearest first; Float.compareTo places NaN after every number.
		 */
		override fun compare(lhs: Bookmark, rhs: Bookmark): Int
				= lhs.distanceToUser.compareTo(rhs.distanceToUser)
	}
}
