/*
 * Holds two string key constants, one for a location ID and one for an action to run after the
 * first load.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

import org.jetbrains.annotations.NotNull;

public final class LocationDetailActivityKt {

	public static final @NotNull String KEY_PS_LOCATION_ID = "KEY_PS_LOCATION_ID";

	public static final @NotNull String KEY_POST_FIRST_LOAD_ACTION = "post_first_load_action";
}
