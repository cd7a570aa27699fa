/*
 * Package-private two-value enum, LEFT then RIGHT, whose getEntries returns a list built once from
 * values() in that order.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

enum Page {
	LEFT,
	RIGHT;

	@NotNull
	public static EnumEntries<Page> getEntries() {
		return Page.entries;
	}

	private static final EnumEntries<Page> entries = EnumEntriesKt.enumEntries(values());
}
