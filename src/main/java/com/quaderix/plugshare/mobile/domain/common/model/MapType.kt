package com.quaderix.plugshare.mobile.domain.common.model

/**
 * Represents different map types.
 *
 * @property value Integer value associated with each map type.
 */
enum class MapType(val value: Int) {

  /**
   * Normal map type.
   */
  NORMAL(1),

  /**
   * Terrain map type.
   */
  TERRAIN(3),

  /**
   * Satellite map type.
   */
  SATELLITE(2);

  companion object {
    /**
     * Returns a [MapType] instance from a string representation of the type value.
     *
     * @param s String representation of a map type, e.g., "1" for NORMAL, "3" for TERRAIN, "2" for SATELLITE.
     * @return The corresponding [MapType] based on the string value. Defaults to NORMAL if the string is null or its value matches no type.
     */
    fun fromValue(s: String?): MapType {
      // A non-numeric string throws NumberFormatException instead of defaulting; only null becomes
      // NORMAL.
      return fromValue(s?.toInt())
    }

    /**
     * Returns a [MapType] instance from an integer representation of the type value.
     *
     * @param integer Integer representation of a map type, e.g., 1 for NORMAL, 3 for TERRAIN, 2 for SATELLITE.
     * @return The corresponding [MapType] based on the integer value. Defaults to NORMAL if the integer does not match.
     */
    fun fromValue(integer: Int?): MapType {
      // Matches on the stored value, not declaration order, because TERRAIN is 3 and SATELLITE is
      // 2. Null and unknown values such as 0 or 4 fall through to NORMAL.
      return when {
        integer == NORMAL.value -> NORMAL
        integer == TERRAIN.value -> TERRAIN
        integer == SATELLITE.value -> SATELLITE
        else -> NORMAL
      }
    }
  }

}
