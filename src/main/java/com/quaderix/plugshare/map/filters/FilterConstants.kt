/*
 * Defines the string code for each amenity filter; the codes are distinct but neither contiguous
 * nor in declaration order.
 */
package com.quaderix.plugshare.map.filters

// region Amenity Filters
const val AMENITY_LODGING = "1"
const val AMENITY_DINING = "2"
const val AMENITY_RESTROOMS = "3"
const val AMENITY_VALET = "5"
const val AMENITY_PARK = "6"
const val AMENITY_SHOPPING = "8"
const val AMENITY_GROCERY = "9"
const val AMENITY_WIFI = "7"
const val AMENITY_HIKING = "10"
const val AMENITY_CAMPING = "11"
// endregion
