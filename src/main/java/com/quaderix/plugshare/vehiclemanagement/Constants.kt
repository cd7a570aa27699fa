/*
 * Holds one shared vehicle management limit, set to four.
 */
package com.quaderix.plugshare.vehiclemanagement

object Constants {
    const val MAX_VEHICLES = 4
}
