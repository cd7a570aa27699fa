package com.quaderix.plugshare.mobile.feature.locationdetail.ui;

/**
 * Expanding doubles the number of keypoints shown, from three to six.
 */
public final class RsaiKeypointsViewKt {

	/** Number of keypoints to be shown when collapsed. */
	private static final int NUM_KEYPOINTS_COLLAPSED = 3;

	/** Number of keypoints to be shown when expanded. */
	private static final int NUM_KEYPOINTS_EXPANDED = 6;
}
