package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Of the three states, only GONE hides the button. Both VISIBLE states show it.
 */
public enum PwpsButtonState {

	/**
	 * Button is shown.
	 */
	VISIBLE,

	/**
	 * Button is shown for requests.
	 */
	VISIBLE_FOR_REQUESTS,

	/**
	 * Button is hidden.
	 */
	GONE;

	@NotNull
	public static EnumEntries<PwpsButtonState> getEntries() {
		return PwpsButtonState.entries;
	}

	private static final EnumEntries<PwpsButtonState> entries = EnumEntriesKt.enumEntries(values());
}
