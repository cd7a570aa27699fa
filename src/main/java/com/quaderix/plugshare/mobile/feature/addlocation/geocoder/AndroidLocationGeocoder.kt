/*
 * Turns coordinates into a one-line address with the platform Geocoder. The blocking lookup runs
 * on the IO dispatcher. It returns null when no address is found or the lookup throws.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.geocoder

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.data.addlocation.geocoder.LocationGeocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

class AndroidLocationGeocoder(
    private val context: Context,
) : LocationGeocoder {

    override suspend fun reverseGeocode(latitude: Double, longitude: Double): String? =
        withContext(Dispatchers.IO) {
            // The default locale makes the address text follow the device's language.
            val geocoder = Geocoder(context, Locale.getDefault())

            try {
                // Asks for at most one result, and both a null list and an empty list give null.
                geocoder
                    .getFromLocation(latitude, longitude, 1)
                    ?.takeIf { addresses -> addresses.isNotEmpty() }
                    ?.let { addresses -> buildAddressString(addresses[0]!!) }
            } catch (e: Exception) {
                Log.e(TAG, "Reverse geocoding failed", e)
                null
            }
        }

    private fun buildAddressString(address: Address): String =
        (0..address.maxAddressLineIndex).joinToString(separator = ", ") { index ->
            address.getAddressLine(index)
        }
}
