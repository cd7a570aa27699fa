package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Represents actions to perform after the user has signed in.
 */
public enum PostSignInAction {

	/**
	 * Edit action.
	 */
	Edit;

	@NotNull
	public static EnumEntries<PostSignInAction> getEntries() {
		// There is only one constant, so this is a one-element list.
		return PostSignInAction.entries;
	}

	private static final EnumEntries<PostSignInAction> entries = EnumEntriesKt.enumEntries(values());
}
