/*
 * Converts charging-location data between legacy models (PSLocation, Station, Outlet), the
 * editable view-model objects, and the form objects. An existing location is loaded with
 * toLocationVmo, which resolves network editability against a list of choosable networks. An
 * edited view model is turned into a LocationForm, or a single station back into a legacy Station.
 * Each whole-object conversion hands its stations and outlets to the per-station and per-outlet
 * methods. The mapper holds no state, so its methods can be called in any order.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.mapper

import com.quaderix.plugshare.core.data.addlocation.model.LocationForm
import com.quaderix.plugshare.core.data.addlocation.model.OutletForm
import com.quaderix.plugshare.core.data.addlocation.model.StationForm
import com.quaderix.plugshare.core.data.model.Network
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.core.data.model.appconfig.ChoosableNetwork
import com.quaderix.plugshare.mobile.feature.addlocation.model.LocationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.OutletVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationNetworkVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo

class LocationVmoMapper {

    /**
     * Outlets go into a mutable ArrayList. The network comes from vmo.network when present, with a
     * null id becoming 0. Otherwise it comes from networkId alone, giving a Network whose name has
     * no text. If both are null, the network is null. For example, network null and networkId 5
     * give Network(5, "").
     */
    fun toLegacyStation(vmo: StationVmo): Station {
        val outlets = vmo.outlets.mapTo(arrayListOf()) {
            toLegacyOutlet(it)
        }
        return Station(
            outlets,
            vmo.network?.let { Network(it.id ?: 0, it.name.orEmpty()) }
                ?: vmo.networkId?.let { Network(it, "") }
        )
    }

    /**
     * A null power becomes 0; toOutletVmo maps 0 back to null, so an unset power survives a round
     * trip.
     */
    fun toLegacyOutlet(vmo: OutletVmo): Outlet {
        return Outlet().apply {
            connector = vmo.connector
            power = vmo.power ?: 0
        }
    }

    /**
     * Stations are converted one by one through toStationForm; the view model's actorId is written
     * to the form's actor field.
     */
    fun toLocationForm(vmo: LocationVmo): LocationForm {
        return LocationForm(
            name = vmo.name,
            latitude = vmo.latitude,
            longitude = vmo.longitude,
            address = vmo.address,
            parkingLevel = vmo.parkingLevel,
            description = vmo.description,
            phone = vmo.phone,
            access = vmo.access,
            comingSoon = vmo.comingSoon,
            hours = vmo.hours,
            open247 = vmo.open247,
            cost = vmo.cost,
            costDescription = vmo.costDescription,
            amenities = vmo.amenities,
            stations = vmo.stations.map { toStationForm(it) },
            locale = vmo.locale,
            actor = vmo.actorId,
            ownerId = vmo.ownerId
        )
    }

    /**
     * Null amenities and null stations both become empty lists, so the view model never holds null
     * for them.
     */
    fun toLocationVmo(
        location: PSLocation,
        choosableNetworks: List<ChoosableNetwork>
    ): LocationVmo {
        return LocationVmo(
            id = location.id,
            name = location.name,
            latitude = location.latitude,
            longitude = location.longitude,
            address = location.address,
            parkingLevel = location.parkingLevel,
            description = location.description,
            phone = location.phone,
            access = location.access,
            comingSoon = location.isComingSoon,
            hours = location.hours,
            open247 = location.isOpen247,
            cost = location.cost,
            costDescription = location.costDescription,
            amenities = location.amenities ?: emptyList(),
            stations = location.stations?.map {
                toStationVmo(it, choosableNetworks)
            }.orEmpty(),
            locale = location.locale,
            ownerId = location.owner?.id
        )
    }

    /**
     * Only networkId is carried over; the richer network object in the view model is dropped here.
     */
    fun toStationForm(vmo: StationVmo): StationForm {
        return StationForm(
            id = vmo.id,
            outlets = vmo.outlets.map { toOutletForm(it) },
            networkId = vmo.networkId
        )
    }

    fun toOutletForm(vmo: OutletVmo): OutletForm {
        return OutletForm(
            id = vmo.id,
            connector = vmo.connector,
            power = vmo.power
        )
    }

    /**
     * Zero is treated as unset, so an id or networkId of 0 becomes null. A null network passes the
     * takeIf check but is skipped by let, and stays null.
     */
    fun toStationVmo(
        station: Station,
        choosableNetworks: List<ChoosableNetwork>
    ): StationVmo {
        return StationVmo(
            id = station.id.takeIf { it != 0 },
            outlets = station.outlets?.map { toOutletVmo(it) } ?: emptyList(),
            networkId = station.networkId.takeIf { it != 0 },
            network = station.network.takeIf { it?.id != 0 }?.let {
                // Editability is looked up by network id. For example, a network with id 7 that is
                // absent from choosableNetworks gets editable and canSuggest both set to false.
                val choosableNetwork = choosableNetworks.find { network ->
                    network.id == it.id
                }
                StationNetworkVmo(
                    id = it.id,
                    name = it.name,
                    editable = choosableNetwork?.editable ?: false,
                    canSuggest = choosableNetwork?.canSuggest ?: false
                )
            },
            networkExtId = station.networkExtId,
            isPendingStation = false
        )
    }

    /**
     * A power of 0 becomes null, the inverse of toLegacyOutlet.
     */
    fun toOutletVmo(outlet: Outlet): OutletVmo {
        return OutletVmo(
            connector = outlet.connector,
            power = outlet.power.takeIf { it != 0 },
            // an outlet with no id set, or the id 0, maps to a null id
            id = try {
                outlet.id.takeIf { it != 0 }
            } catch (_: NullPointerException) {
                null
            }
        )
    }
}
