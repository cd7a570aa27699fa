/*
 * Lists the kinds of problem a user can report about a location, each pairing a string id with a
 * string resource describing it. getEntries exposes the constants through a list built once from
 * values() when the enum is initialized.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.domain.model.report;

import androidx.annotation.StringRes;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LocationReportType {
	STATIONS_OUTOFORDER("STATIONS_OUTOFORDER", R.string.location_report_type_STATIONS_OUTOFORDER),

	STATIONS_PARTIAL_OUTOFORDER("STATIONS_PARTIAL_OUTOFORDER",
		R.string.location_report_type_STATIONS_PARTIAL_OUTOFORDER),

	PRICING_INCORRECT("PRICING_INCORRECT", R.string.location_report_type_PRICING_INCORRECT),

	LOCATION_COMING_SOON("LOCATION_COMING_SOON",
		R.string.location_report_type_LOCATION_COMING_SOON),

	LOCATION_EXISTS("LOCATION_EXISTS", R.string.location_report_type_LOCATION_EXISTS),

	LOCATION_IS_OPEN("LOCATION_IS_OPEN", R.string.location_report_type_LOCATION_IS_OPEN),

	LOCATION_NOT_PUBLIC("LOCATION_NOT_PUBLIC", R.string.location_report_type_LOCATION_NOT_PUBLIC),

	LOCATION_MISSING("LOCATION_MISSING", R.string.location_report_type_LOCATION_MISSING),

	/**
	 * Here the description resource carries a LOCATION_ prefix that the id string does not.
	 */
	OTHER("OTHER", R.string.location_report_type_LOCATION_OTHER);

	@NotNull
	private final String id;

	@StringRes
	private final int descriptionStringRes;

	@NotNull
	public final String getId() {
		return this.id;
	}

	public final int getDescriptionStringRes() {
		return this.descriptionStringRes;
	}

	LocationReportType(String id, @StringRes int descriptionStringRes) {
		this.id = id;
		this.descriptionStringRes = descriptionStringRes;
	}

	@NotNull
	public static EnumEntries<LocationReportType> getEntries() {
		return LocationReportType.entries;
	}

	/**
	 * Declared after the constants, so values() is ready when this field is set; the list keeps
	 * declaration order, with STATIONS_OUTOFORDER first and OTHER ninth.
	 */
	private static final EnumEntries<LocationReportType> entries = EnumEntriesKt.enumEntries(values());
}
