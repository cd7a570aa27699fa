/*
 * Builds a LocationTrackingInfo from a PSLocation, adding the distance to an optional user
 * coordinate and summaries of the location's plugs. invoke copies most fields directly, asks
 * UnitsHelper for the distance and AppConfig for outlet short names, and keeps each non-null
 * station network name once. Two private helpers walk every outlet of every station and serialize
 * per-short-name counts as JSON object strings, so null station or outlet lists produce "{}".
 */
package com.quaderix.plugshare.core.app.usecase

import com.quaderix.plugshare.core.app.util.PWPSHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.framework.core.config.AppConfig
import org.json.JSONObject

class CreateLocationTrackingInfoUseCase(
    private val appConfig: AppConfig,
    private val unitsHelper: UnitsHelper
) {
    operator fun invoke(
        psLocation: PSLocation,
        coordinate: GeoJsonCoordinate?
    ) = LocationTrackingInfo(
        id = psLocation.id,
        name = psLocation.name,
        access = psLocation.access,
        latitude = psLocation.latitude,
        longitude = psLocation.longitude,
        distanceToUser = coordinate?.let {
            // Runs only when a coordinate is given; otherwise distanceToUser stays null.
            unitsHelper.computeDistanceBetween(
                psLocation.latitude,
                psLocation.longitude,
                coordinate.latitude,
                coordinate.longitude
            )
        },
        plugScore = psLocation.plugScore,
        pwpsExists = PWPSHelper.isLocationPaymentEnabled(psLocation, 7),
        amenityTypes = psLocation.amenities.map { amenity -> amenity.type },
        plugTypes = appConfig.getOutletShortNames(psLocation.outlets),
        cpoNetworkNames = psLocation.stations.orEmpty().mapNotNull { station -> station.network?.name }.distinct(),
        chargerCount = psLocation.stations.orEmpty().size,
        plugCount = makePlugCountJsonString(psLocation),
        plugAvailable = makePlugAvailableJsonString(psLocation)
    )

    /**
     * Outlets for which AppConfig returns no short name are skipped, so two outlets sharing one
     * name and one with another give a two-key object with counts 2 and 1.
     */
    private fun makePlugCountJsonString(location: PSLocation): String {
        val map = hashMapOf<String, Int>()
        location.stations.orEmpty().forEach { station ->
            station.outlets.orEmpty().forEach { outlet ->
                appConfig.getOutletShortName(outlet.connector, outlet.power)?.let {
                    // A missing key starts at 1; an existing count goes up by one.
                    map[it] = map[it]?.plus(1) ?: 1
                }
            }
        }
        return JSONObject(map.toMap()).toString()
    }

    private fun makePlugAvailableJsonString(location: PSLocation): String {
        val map = hashMapOf<String, Int>()
        location.stations.orEmpty().forEach { station ->
            station.outlets.orEmpty().forEach { outlet ->
                appConfig.getOutletShortName(outlet.connector, outlet.power)?.let { shortName ->
                    if ("AVAILABLE" == outlet.status) {
                        // Only outlets whose status equals "AVAILABLE" are counted, and putting
                        // the constant first makes a null status simply not match.
                        map[shortName] = map[shortName]?.plus(1) ?: 1
                    }
                }
            }
        }
        return JSONObject(map.toMap()).toString()
    }
}
