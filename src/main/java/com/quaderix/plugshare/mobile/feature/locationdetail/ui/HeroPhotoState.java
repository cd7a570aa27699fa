package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Only DISPLAY shows a photo. The two empty states differ only by the location's access type.
 */
public enum HeroPhotoState {

	/**
	 * Actual photo is shown.
	 */
	DISPLAY,

	/**
	 * Empty state for a location with public access.
	 */
	EMPTY_PUBLIC_ACCESS,

	/**
	 * Empty state for a location with private access.
	 */
	EMPTY_PRIVATE_ACCESS;

	@NotNull
	public static EnumEntries<HeroPhotoState> getEntries() {
		return HeroPhotoState.entries;
	}

	private static final EnumEntries<HeroPhotoState> entries = EnumEntriesKt.enumEntries(values());
}
