/*
 * Sponsor campaign branding for a location, parcelable for passing between Android components;
 * nullable fields may be absent.
 */
package com.quaderix.plugshare.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationSponsor(
	val campaignName: String,
	val iconUrl: String,
	val logoUrl: String,
	val pillLogoUrl: String?,
	val title: String?,
	val message: String?,
	val messageUrl: String?
) : Parcelable
