/*
 * Holds the app configuration as one immutable data class that groups reference lists of
 * amenities, networks, outlets and statuses with feature flags and login reminder thresholds.
 */
package com.brarator.plugshare.data.model.appconfig

import com.brarator.plugshare.data.model.Amenity
import com.brarator.plugshare.data.model.Network
import com.brarator.plugshare.data.model.Outlet
import com.brarator.plugshare.data.model.OutletConfiguration
import com.brarator.plugshare.data.model.OutletStatusValue
import com.brarator.plugshare.data.model.PasswordPolicy

/**
 * No field has a default, so every value must be supplied; outletsAll holds image-carrying
 * ReferenceOutlet items, whereas the filter, private and public lists hold plain Outlet.
 */
data class Config(
	val allowPromoEmailEnabledCountries: List<String>,
	val amenities: List<Amenity>,
	val editableNetworks: List<Network>,
	val enableDebug: Boolean,
	val filterableNetworks: List<Network>,
	val locationAccessRestrictionTypes: List<Unit>,
	val locationParkingAttributeTypes: List<Unit>,
	val loginReminder: LoginReminder,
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
	val pwpsFilterEnabled: Boolean
)
