/*
 * Bundles app configuration into one value: amenity, network, outlet, status and
 * contact-preference lists, the password policy, and debug and filter flags. Being a data class,
 * it compares and copies by field value.
 */
package com.quaderix.plugshare.core.data.model.appconfig

import com.quaderix.plugshare.core.data.model.Amenity
import com.quaderix.plugshare.core.data.model.Network
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.OutletConfiguration
import com.quaderix.plugshare.core.data.model.OutletStatusValue
import com.quaderix.plugshare.core.data.model.PasswordPolicy

/**
 * Only reviewSummaryReportTypes has a default (null), so callers may omit it.
 * locationSponsorIconUrls can be null as a whole and can also hold null entries, so readers must
 * check both levels.
 */
data class Config(
    val allowPromoEmailEnabledCountries: List<String>,
    val amenities: List<Amenity>,
    val choosableNetworks: List<ChoosableNetwork>,
    val enableDebug: Boolean,
    val filterableNetworks: List<Network>,
    val locationParkingAttributeTypes: List<Unit>,
    val locationSponsorIconUrls: List<String?>?,
    val networksForPopulatingReviewStationData: List<Int>,
    val name: String,
    val outletStatusValues: List<OutletStatusValue>,
    val outletConfigurations: List<OutletConfiguration>,
    val outletsAll: List<ReferenceOutlet>,
    val outletsFilter: List<Outlet>,
    val outletsPrivate: List<Outlet>,
    val outletsPublic: List<Outlet>,
    val passwordPolicy: List<PasswordPolicy>,
    val powerFilterEnabled: Boolean,
    val pwpsFilterEnabled: Boolean,
    val contactPreferences: List<ContactPreference>,
    val reviewSummaryReportTypes: List<ReviewSummaryReportType>? = null
)
