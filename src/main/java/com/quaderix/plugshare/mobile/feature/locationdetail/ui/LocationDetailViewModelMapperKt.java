package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

/**
 * Holds one private constant, so no code outside this class can read it.
 */
public final class LocationDetailViewModelMapperKt {

	/** Number of recent check-ins to include. */
	private static final int NUM_RECENT_CHECKINS = 3;
}
