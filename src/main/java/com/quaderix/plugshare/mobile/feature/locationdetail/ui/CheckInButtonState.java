package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import androidx.annotation.StringRes;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the state of the check-in button.
 */
public enum CheckInButtonState {

	/**
	 * Check-in state.
	 */
	CHECK_IN(R.string.ldv__check_in),

	/**
	 * Check-out state.
	 */
	CHECK_OUT(R.string.ldv__check_out),

	/**
	 * Gone state.
	 */
	GONE(R.string.ldv__check_in);

	/**
	 * The button's string resource id.
	 */
	@StringRes
	private final int buttonStringResId;

	/**
	 * Constructor for [CheckInButtonState].
	 *
	 * @param buttonStringResId button name resource id.
	 */
	CheckInButtonState(@StringRes int buttonStringResId) {
		this.buttonStringResId = buttonStringResId;
	}

	/**
	 * GONE reuses the check-in label, so this always returns a real string resource, even for a
	 * hidden button.
	 */
	public final int getButtonStringResId() {
		return this.buttonStringResId;
	}

	@NotNull
	public static EnumEntries<CheckInButtonState> getEntries() {
		return CheckInButtonState.entries;
	}

	/**
	 * Built once from values() in declaration order.
	 */
	private static final EnumEntries<CheckInButtonState> entries = EnumEntriesKt.enumEntries(values());
}
