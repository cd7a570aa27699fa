/*
 * Wraps a ConfigRepository's current config, builds lookup maps from it and exposes its fields
 * through read-only properties. Construction runs processConfig, which builds a map of reference
 * outlets keyed by (connector, power) and a map of amenities keyed by type, then asks Picasso to
 * prefetch network thumbnails. Most getters read repository.config on every access, while the
 * outlet and amenity lookups go through the maps, which change only when processConfig reruns
 * after a successful updateConfig. Instances are shared through getInstance.
 */
package com.quaderix.plugshare.core.config

import android.content.Context
import com.brarator.plugshare.data.ConfigRepository
import com.brarator.plugshare.data.model.Amenity
import com.brarator.plugshare.data.model.Network
import com.brarator.plugshare.data.model.Outlet
import com.brarator.plugshare.data.model.OutletConfiguration
import com.brarator.plugshare.data.model.PasswordPolicy
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.appconfig.Config
import com.brarator.plugshare.data.model.appconfig.ReferenceOutlet
import com.squareup.picasso.Picasso

/**
 * Singleton that fetches and processes config data.
 * Intended to be the main interface for accessing config data.
 */
@Suppress("unused")
class AppConfig(private val repository: ConfigRepository) {

    /**
     * Assigned in processConfig, which init calls, so it is set before any caller can read it;
     * each successful update replaces the whole map.
     */
    private lateinit var outletsAllMap: Map<Pair<Int, Int>, ReferenceOutlet>
    private lateinit var amenityMap: Map<Int, Amenity>

    companion object {
        // Volatile makes an instance published by one thread visible to others reading INSTANCE
        // outside the lock.
        @Volatile
        private var INSTANCE: AppConfig? = null

        @JvmStatic
        fun getInstance(repository: ConfigRepository): AppConfig {
            // The second null check inside synchronized stops two racing threads from each
            // building an instance; once one exists, the repository passed to later calls is
            // ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppConfig(repository).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Reads repository.config right away, so the repository must already hold a config when the
     * first instance is built.
     */
    init {
        processConfig()
    }

    private fun amenitiesToMap(amenities: List<Amenity>): Map<Int, Amenity> {
        // For duplicate types associateBy keeps the last element, e.g. two amenities of type 3
        // leave only the later one.
        return amenities.associateBy { it.type }
    }

    private fun outletsAllToMap(outletsAll: List<ReferenceOutlet>): Map<Pair<Int, Int>, ReferenceOutlet> {
        // Duplicate (connector, power) pairs collapse the same way, with the last reference outlet
        // winning.
        return outletsAll.associateBy { Pair(it.connector, it.power) }
    }

    private fun processConfig() {
        // reset important properties
        outletsAllMap = outletsAllToMap(repository.config.outletsAll)
        amenityMap = amenitiesToMap(repository.config.amenities)

        // Prefetch network thumbnails into Picasso's cache
        val picasso = Picasso.get()
        // Only filterable networks are prefetched, not editable ones.
        prefetchNetworkThumbnails(picasso, repository.config.filterableNetworks)
    }

    private fun prefetchNetworkThumbnails(picasso: Picasso, networks: List<Network>) {
        for (network in networks) {
            // Networks with a null thumbnailUrl are skipped; fetch() loads into the cache without
            // a target.
            network.thumbnailUrl?.let {
                picasso.load(it).fetch()
            }
        }
    }

    /**
     * Reads the repository directly, so it reflects an update even before processConfig has rerun.
     */
    val allOutlets: List<Outlet>
        get() = repository.config.outletsAll

    val allowPromoEmailEnabledCountryCodes: List<String>
        get() = repository.config.allowPromoEmailEnabledCountries

    fun getAmenityName(amenityType: Int): String? {
        val amenity = amenityMap[amenityType]
        return amenity?.name
    }

    val amenityOptions: List<Amenity>
        get() = repository.config.amenities

    val editableNetworks: List<Network>
        get() = repository.config.editableNetworks

    val enableDebug: Boolean
        get() = repository.config.enableDebug

    /**
     * Returns a list of networks that can be used to filter the map.
     */
    val filterableNetworks: List<Network>
        get() = repository.config.filterableNetworks

    /**
     * Builds a new list on each access, in outletsFilter order, dropping entries absent from
     * outletsAll; e.g. filter pairs (1,2) and (9,9) with only (1,2) in the map give a one-element
     * list.
     */
    val filterableOutlets: List<Outlet>
        get() {
            val outletsFilter = repository.config.outletsFilter

            val outlets = mutableListOf<Outlet>()
            // Look up each filterable outlet from the config in the outletsAll map..
            for (outlet in outletsFilter) {
                val pair = Pair(outlet.connector, outlet.power)
                val configOutlet = outletsAllMap[pair]
                // and add the official outlet data to the returned list
                configOutlet?.let { outlets.add(it) }
            }

            return outlets
        }

    val homeOutletOptions: List<Outlet>
        get() = repository.config.outletsPrivate

    val loginReminderMinDays: Int
        get() = repository.config.loginReminder.minimumDays

    val loginReminderMinLaunches: Int
        get() = repository.config.loginReminder.minimumLaunches

    /**
     * @return Name value of Config.
     */
    val name: String
        get() = repository.config.name

    val networksForPopulatingReviewStationData: List<Int>
        get() = repository.config.networksForPopulatingReviewStationData

    /**
     * Returns null when no reference outlet matches the pair; the two name getters below pass that
     * null on.
     */
    fun getOutlet(connector: Int, power: Int): ReferenceOutlet? {
        return outletsAllMap[Pair(connector, power)]
    }

    fun getOutletName(connector: Int, power: Int): String? {
        return getOutlet(connector, power)?.name
    }

    fun getOutletShortName(connector: Int, power: Int): String? {
        return getOutlet(connector, power)?.shortName
    }

    val passwordPolicies: List<PasswordPolicy>
        get() = repository.config.passwordPolicy

    val publicOutletConfigurations: List<OutletConfiguration>
        get() = repository.config.outletConfigurations

    val publicOutletOptions: List<Outlet>
        get() = repository.config.outletsPublic

    val isPowerFilterEnabled: Boolean
        get() = repository.config.powerFilterEnabled

    val isPwpsFilterEnabled: Boolean
        get() = repository.config.pwpsFilterEnabled

    /**
     * A null callback means the outcome is not reported, though a success still rebuilds the maps.
     */
    fun updateConfig(
        context: Context,
        countryCode: String?,
        callback: UpdateConfigCallback?
    ) {
        repository.updateConfig(
            context,
            countryCode,
            object : ServiceCallback<Config> {
                override fun onSuccess(response: Config?) {
                    // processConfig reads repository.config, not the response, so the maps reflect
                    // whatever the repository holds when this runs.
                    processConfig()

                    callback?.onUpdateSuccess()
                }

                override fun onFailure(errorMessage: String?) {
                    // The error message is not passed on, and the maps keep their previous
                    // contents.
                    callback?.onUpdateFailure()
                }
            })
    }
}
