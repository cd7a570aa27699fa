package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the placement of the check-in button.
 */
public enum CheckInButtonPlacement {

	/**
	 * Primary check-in button.
	 */
	PRIMARY(CheckInTapped.CheckinButtonPlacement.PRIMARY_ACTION_BUTTON),

	/**
	 * Check-in button placed within the reviews section.
	 */
	WITHIN_REVIEWS_SECTION(CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION),

	/**
	 * Other placement.
	 */
	OTHER(CheckInTapped.CheckinButtonPlacement.OTHER);

	/**
	 * Each placement maps to exactly one Amplitude CheckInTapped value. Adding a placement needs a
	 * matching value there.
	 */
	@NotNull
	private final CheckInTapped.CheckinButtonPlacement ampliPlacement;

	/**
	 * Constructor for [CheckInButtonPlacement].
	 *
	 * @param ampliPlacement The placement of the check-in button in terms of [CheckInTapped.CheckinButtonPlacement].
	 */
	CheckInButtonPlacement(@NotNull CheckInTapped.CheckinButtonPlacement ampliPlacement) {
		this.ampliPlacement = ampliPlacement;
	}

	/**
	 * Returns the placement of the check-in button in terms of [CheckInTapped.CheckinButtonPlacement].
	 *
	 * @return The placement of the check-in button in terms of [CheckInTapped.CheckinButtonPlacement].
	 */
	@NotNull
	public final CheckInTapped.CheckinButtonPlacement getAmpliPlacement() {
		return this.ampliPlacement;
	}

	@NotNull
	public static EnumEntries<CheckInButtonPlacement> getEntries() {
		return CheckInButtonPlacement.entries;
	}

	/**
	 * Built once from values(), so it keeps declaration order and getEntries returns the same list
	 * on every call.
	 */
	private static final EnumEntries<CheckInButtonPlacement> entries = EnumEntriesKt.enumEntries(values());
}
