/*
 * Serves app configuration values from an AppConfigRepository, with most properties re-reading
 * repository.getConfig() on every access. Lookup maps for amenities and reference outlets are
 * built once in init and rebuilt only after an update, so the repository must already hold a
 * config when this class is constructed. updateConfig refreshes the repository first and then
 * reprocesses, which rebuilds both maps and prefetches network thumbnails through Picasso.
 * updateConfigAsync runs that refresh on a background IO scope and swallows failures other than
 * cancellation.
 */
package com.quaderix.plugshare.framework.core.config

import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.data.appconfig.repository.AppConfigRepository
import com.quaderix.plugshare.core.data.model.Amenity
import com.quaderix.plugshare.core.data.model.Network
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.OutletConfiguration
import com.quaderix.plugshare.core.data.model.PasswordPolicy
import com.quaderix.plugshare.core.data.model.appconfig.ChoosableNetwork
import com.quaderix.plugshare.core.data.model.appconfig.ContactPreference
import com.quaderix.plugshare.core.data.model.appconfig.ReferenceOutlet
import com.quaderix.plugshare.core.data.model.appconfig.ReviewSummaryReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class AppConfig(
    private val repository: AppConfigRepository
) {
    /**
     * Keyed by Amenity.type; when two amenities share a type, associateBy keeps the last one in
     * list order.
     */
    private lateinit var amenityMap: Map<Int, Amenity>

    /**
     * Keyed by the (connector, power) pair; a duplicate pair keeps the last outlet in outletsAll.
     */
    private lateinit var outletsAllMap: Map<Pair<Int, Int>, ReferenceOutlet>

    /**
     * Owned by this instance, so launched updates run on the IO dispatcher and are not bound to
     * any caller's lifecycle.
     */
    private val updateConfigAsyncScope = CoroutineScope(Dispatchers.IO)

    init {
        // Must run before any map lookup, since reading an unset lateinit map throws; an exception
        // from getConfig here fails construction.
        processConfig()
    }

    private fun amenitiesToMap(amenities: List<Amenity>): Map<Int, Amenity> {
        return amenities.associateBy {
            it.type
        }
    }

    private fun outletsAllToMap(outlets: List<ReferenceOutlet>): Map<Pair<Int, Int>, ReferenceOutlet> {
        return outlets.associateBy {
            Pair(it.connector, it.power)
        }
    }

    /**
     * Prefetch the thumbnail for each [Network] in the config
     *
     * @param picasso picasso singleton instance to call fetch() on to load image over network
     * @param networks List of Networks from which to load the thumbnails
     */
    private fun prefetchNetworkThumbnails(picasso: Picasso, networks: List<Network>) {
        for (network in networks) {
            // Networks without a thumbnail URL are skipped; fetch() only warms Picasso's cache and
            // has no image target.
            network.thumbnailUrl?.let { thumbnailUrl ->
                picasso.load(thumbnailUrl).fetch()
            }
        }
    }

    /**
     * Performs pre-processing of the config returned from the repository
     *
     * @see [AppConfig.init]
     */
    private fun processConfig() {
        // Convert to maps where possible to improve lookup performance
        outletsAllMap = outletsAllToMap(repository.getConfig().outletsAll)
        // Both maps are replaced with new instances rather than mutated, so a reader holds either
        // the old map or the new one.
        amenityMap = amenitiesToMap(repository.getConfig().amenities)

        // Uses Picasso's global singleton, which must be obtainable wherever processConfig runs,
        // including the IO thread of an async update.
        val picasso = Picasso.get()

        prefetchNetworkThumbnails(picasso, repository.getConfig().filterableNetworks)
    }

    // General

    val enableDebug: Boolean
        get() = repository.getConfig().enableDebug

    val name: String
        get() = repository.getConfig().name

    /**
     * Null entries are dropped, but a null list stays null rather than becoming empty.
     */
    val locationSponsorIconUrls: List<String>?
        get() = repository.getConfig().locationSponsorIconUrls?.filterNotNull()

    val passwordPolicies: List<PasswordPolicy>
        get() = repository.getConfig().passwordPolicy

    // Allow-list countries that are able to opt in to receiving marketing communications.
    val allowPromoEmailEnabledCountryCodes: List<String>
        get() = repository.getConfig().allowPromoEmailEnabledCountries

    // Amenities

    val amenityOptions: List<Amenity>
        get() = repository.getConfig().amenities

    fun getAmenityName(type: Int): String? {
        return amenityMap[type]?.name
    }

    // Networks

    val choosableNetworks: List<ChoosableNetwork>
        get() = repository.getConfig().choosableNetworks

    // StationSearch Filter

    val filterableNetworks: List<Network>
        get() = repository.getConfig().filterableNetworks

    /**
     * Keeps the order of outletsFilter but returns the full reference outlet from outletsAll; for
     * example, filter entries (1,2) and (9,9) with only (1,2) present in outletsAll yield one
     * outlet.
     */
    val filterableOutlets: List<Outlet>
        get() {
            val referenceOutlets = mutableListOf<ReferenceOutlet>()

            repository.getConfig().outletsFilter.forEach { filterOutlet ->
                val outlet = outletsAllMap[Pair(filterOutlet.connector, filterOutlet.power)]

                if (outlet != null) {
                    referenceOutlets.add(outlet)
                }
            }

            return referenceOutlets
        }

    // Outlets

    val allOutlets: List<Outlet>
        get() = repository.getConfig().outletsAll

    val contactPreferences: List<ContactPreference>
        get() = repository.getConfig().contactPreferences

    val networksForPopulatingReviewStationData: List<Int>
        get() = repository.getConfig().networksForPopulatingReviewStationData

    val homeOutletOptions: List<Outlet>
        get() = repository.getConfig().outletsPrivate

    val publicOutletConfigurations: List<OutletConfiguration>
        get() = repository.getConfig().outletConfigurations

    val publicOutletOptions: List<Outlet>
        get() = repository.getConfig().outletsPublic

    val reviewSummaryReportTypes: List<ReviewSummaryReportType>
        get() {
            // A missing list is treated as empty, so callers never need a null check.
            return repository.getConfig().reviewSummaryReportTypes ?: listOf()
        }

    /**
     * Needs an exact connector and power match; there is no fallback to a connector-only lookup.
     */
    fun getOutlet(connector: Int, power: Int): ReferenceOutlet? {
        val key = Pair(connector, power)
        return outletsAllMap[key]
    }

    fun getOutletName(connector: Int, power: Int): String? {
        return getOutlet(connector, power)?.name
    }

    fun getOutletShortName(connector: Int, power: Int): String? {
        return getOutlet(connector, power)?.shortName
    }

    fun getOutletShortNames(outlets: List<Outlet>): List<String> {
        if (outlets.isEmpty()) {
            return listOf()
        }

        val outletStrings = mutableListOf<String>()

        // Outlets whose pair has no reference entry, or whose short name is null, contribute
        // nothing, so the result can be shorter than the input.
        for (i in outlets.indices) {
            val shortName = getOutletShortName(outlets[i].connector, outlets[i].power)

            shortName?.let {
                outletStrings.add(it)
            }
        }

        // Sorted lexically and duplicates are kept; outlets with short names "B" and "A" give
        // ["A", "B"].
        return outletStrings.sorted()
    }

    fun getOutletShortNamesArray(outlets: List<Outlet>): Array<String> {
        return getOutletShortNames(outlets).toTypedArray()
    }

    /**
     * Updates the current app configuration.
     *
     * This will first update the configuration in the repository.
     * It then pre-processes the new configuration.
     */
    suspend fun updateConfig(countryCode: String?) {
        // Update the config in the repository
        repository.updateConfig(countryCode)

        // Process the new config
        processConfig()
    }

    /**
     * Launches an asynchronous coroutine in the background to update the current app configuration.
     */
    fun updateConfigAsync(countryCode: String?) {
        // Returns right away; callers get no signal of completion or failure.
        updateConfigAsyncScope.launch {
            try {
                updateConfig(countryCode)
            } catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so the coroutine still ends as cancelled instead of
                // being swallowed by the generic catch below.
                throw cancellationException
            } catch (_: Exception) {
            }
        }
    }
}
