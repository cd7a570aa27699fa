/*
 * Splits the marker-update screen into a view that reports outcomes and closes itself, and a
 * presenter that posts cancellation or a new coordinate.
 */
package com.quaderix.plugshare.ui.addlocation;

import com.google.android.gms.maps.model.LatLng;

public class UpdateMapMarkerContract {

	interface View {
		void cancelledFinishActivity();

		void showNetworkError();

		void successFinishActivity();
	}

	interface Presenter {
		void postCancelledUpdate();

		void postCoordinateUpdate(LatLng current);
	}
}
