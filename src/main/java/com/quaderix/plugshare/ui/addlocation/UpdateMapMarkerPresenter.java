/*
 * Sends coordinate feedback for one location id to the data source and turns the result into view
 * calls. A cancel closes the view first and then posts feedback with no coordinate and no
 * callback, so its outcome is never observed. A coordinate update waits for the callback instead:
 * success shows the done message and finishes the view, while failure shows a network error and
 * leaves the view open.
 */
package com.quaderix.plugshare.ui.addlocation;

import com.google.android.gms.maps.model.LatLng;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.CoordinateFeedback;
import com.quaderix.plugshare.core.data.model.ServiceCallback;

public class UpdateMapMarkerPresenter implements UpdateMapMarkerContract.Presenter {

	private final UpdateMapMarkerContract.View view;
	private final PlugShareDataSource repository;
	private final int locationId;

	public UpdateMapMarkerPresenter(UpdateMapMarkerContract.View view,
									PlugShareDataSource repository,
									int locationId) {
		this.view = view;
		this.repository = repository;
		this.locationId = locationId;
	}

	@Override
	public void postCancelledUpdate() {
		view.cancelledFinishActivity();
		repository.postLocationCoordinateFeedback(locationId, false, null, null);
	}

	@Override
	public void postCoordinateUpdate(LatLng current) {
		// The view is finished only after the data source reports success.
		repository.postLocationCoordinateFeedback(locationId, false, current, new ServiceCallback<CoordinateFeedback>() {
			@Override
			public void onFailure(String error) {
				view.showNetworkError();
			}

			@Override
			public void onSuccess(CoordinateFeedback result) {
				view.successFinishActivity();
			}
		});
	}
}
