/*
 * Shows and edits one location's alert subscriptions. The activity hosts a nested fragment that
 * takes the location id and name from the launching intent. Each time the fragment resumes, it
 * loads the user's alerts for that location from the repository and checks one switch per alert
 * type. After that load, toggling a switch sends an add or remove request to the server. The
 * fragment keeps a map from each switch to its server-side alert, and an isDataLoaded flag keeps
 * switch changes made while loading from producing requests.
 */
package com.quaderix.plugshare.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.monitoring.property.StationAlertProperty;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.LocationAlert;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;
import com.quaderix.plugshare.mobile.framework.ui.widgets.ConfirmationDialogFragment;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Screen for subscriptions to location alerts.
 */
public class LocationAlertsActivity extends AppCompatActivity {

	/**
	 * The activity reads these intent extras, and the fragment reuses the same strings as its
	 * argument keys.
	 */
	public static final String EXTRA_LOCATION_ID = "location_id";
	public static final String EXTRA_LOCATION_NAME = "location_name";

	/**
	 * Pads the toolbar container by the top inset of the system bars and the display cutout, so
	 * the toolbar sits below the status bar.
	 */
	private void adjustInsets() {
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets barInsets = insets.getInsets(
					WindowInsetsCompat.Type.systemBars()
						| WindowInsetsCompat.Type.displayCutout()
				);
				v.setPadding(0, barInsets.top, 0, 0);
				// Returning CONSUMED stops these insets from being passed on to the container's
				// child views.
				return WindowInsetsCompat.CONSUMED;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_alerts);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.activity_location_alerts_title));

		adjustInsets();

		// On recreation the fragment manager restores the existing fragment, so a new one is added
		// only on the first creation.
		if (savedInstanceState == null) {
			// A missing location id extra becomes 0, and a missing name becomes null.
			LocationAlertsFragment fragment = LocationAlertsFragment.newInstance(
				getIntent().getIntExtra(EXTRA_LOCATION_ID, 0),
				getIntent().getStringExtra(EXTRA_LOCATION_NAME));
			getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content, fragment)
				.commit();
		}
	}

	/**
	 * Up navigation closes this activity and returns to whatever screen is below it in the task,
	 * rather than opening a parent activity.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * The tags on the four switches hold the alert types 1 to 4, and those are sent to the server.
	 * The map from each switch to its alert must match what the server holds after a successful
	 * load.
	 */
	public static class LocationAlertsFragment extends Fragment {

		/**
		 * Holds one entry per switch that currently has a confirmed subscription, keyed by the
		 * switch itself. Its emptiness is reported in onPause.
		 */
		private final HashMap<CompoundButton, LocationAlert> activeAlerts = new HashMap<>();
		// Switches whose add request has been sent and not yet answered
		private final HashSet<CompoundButton> pendingAdds = new HashSet<>();
		private final CognitoUserController cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
		private PlugShareRepository plugShareRepository;
		private int locationId;
		private String locationName;

		private View rootView;
		private SwitchCompat stationOfflineSwitch;
		private SwitchCompat stationsInUseSwitch;
		private SwitchCompat newActivitySwitch;
		private SwitchCompat stationAvailableSwitch;
		// Keeps switch changes made while the alerts are being loaded from reaching the server
		private boolean isDataLoaded = false;

		/**
		 * Checked with no subscription and no pending add adds one; unchecked with a subscription
		 * removes it; any other combination sends nothing. The map changes only on a successful
		 * response, an add confirmed after the switch was unchecked is removed again, and a
		 * failure only shows a toast without reverting the switch.
		 */
		private void addRemoveLocationAlertOnServer(final CompoundButton sw) {
			LocationAlert sub = activeAlerts.get(sw);

			// If checked, make sure there is a subscription for it, if not, it starts a back end call to add it.
			if (sw.isChecked()) {
				// The second check works because Set.add returns false for a switch already in the
				// set. Example: checked, then unchecked, then checked again before the reply
				// arrives sends one add, not two. The uncheck sends nothing either, because sub is
				// still null.
				if (sub == null && pendingAdds.add(sw)) {
					plugShareRepository.addLocationAlert(cognitoUserController.getUser(), locationId, (Integer) sw.getTag(), new ServiceCallback<LocationAlert>() {
						@Override
						public void onSuccess(LocationAlert response) {
							// The switch leaves the pending set before the isAdded check, so the
							// set is cleared even when the fragment has been detached.
							pendingAdds.remove(sw);
							if (!isAdded())
								return;

							activeAlerts.put(sw, response);
							// If the switch was unchecked while the add was in flight, the new map
							// entry now lets this call send a remove.
							if (isDataLoaded && !sw.isChecked())
								addRemoveLocationAlertOnServer(sw);
						}

						@Override
						public void onFailure(String errorMessage) {
							pendingAdds.remove(sw);
							if (!isAdded())
								return;

							Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			else if (!sw.isChecked() && sub != null) {
				// The remove uses the server id of the stored alert, so it is sent only after an
				// add or a load has filled the map.
				plugShareRepository.removeLocationAlert(sub.getId(), new ServiceCallback<Void>() {
					@Override
					public void onSuccess(Void response) {
						if (!isAdded())
							return;

						// The entry is dropped only on success, so a failed remove leaves the map
						// and the switch out of step until the next load.
						activeAlerts.remove(sw);
					}

					@Override
					public void onFailure(String errorMessage) {
						if (!isAdded())
							return;

						Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_LONG).show();
					}
				});
			}
		}

		/**
		 * Adds the side insets of the system bars and the cutout to the paddings the callback
		 * receives. The top and bottom keep those paddings, because the activity's toolbar
		 * container already takes the top inset.
		 */
		private void adjustInsets() {
			SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(requireView(), (v, insets, paddings, margins) -> {
				Insets barInsets = insets.getInsets(
					WindowInsetsCompat.Type.systemBars()
						| WindowInsetsCompat.Type.displayCutout()
				);
				v.setPadding(
					barInsets.left + paddings.getLeft(),
					paddings.getTop(),
					barInsets.right + paddings.getRight(),
					paddings.getBottom()
				);
				return WindowInsetsCompat.CONSUMED;
			});
		}

		private void bindListeners() {
			// One listener is shared by all four switches. The switch passed to it selects the map
			// entry and tag, and the new checked state is read from the switch itself.
			CompoundButton.OnCheckedChangeListener checkedChangeListener = (sw, state) -> {
				if (isDataLoaded)
					addRemoveLocationAlertOnServer(sw);
			};
			stationOfflineSwitch.setOnCheckedChangeListener(checkedChangeListener);
			stationsInUseSwitch.setOnCheckedChangeListener(checkedChangeListener);
			newActivitySwitch.setOnCheckedChangeListener(checkedChangeListener);
			stationAvailableSwitch.setOnCheckedChangeListener(checkedChangeListener);
		}

		private void loadLocationAlertsFromUser() {
			// The content stays hidden and the flag stays false until a load succeeds, so the
			// switches can't be toggled into requests before the stored state is known.
			rootView.setVisibility(View.INVISIBLE);
			isDataLoaded = false;

			// Show loading dialog
			final PSProgressMessageDialogFragment dialogFragment = PSProgressMessageDialogFragment.newInstance(com.quaderix.plugshare.mobile.framework.ui.R.string.general_loading);
			dialogFragment.setCancelable(false);
			dialogFragment.show(getParentFragmentManager(), null);

			plugShareRepository.getUserLocationAlerts(locationId,new ServiceCallback<List<LocationAlert>>() {
				@Override
				public void onSuccess(List<LocationAlert> response) {
					if (!isAdded())
						return;

					// All switches are unchecked first; then only switches whose type is in the
					// response are set checked.
					stationOfflineSwitch.setChecked(false);
					stationsInUseSwitch.setChecked(false);
					newActivitySwitch.setChecked(false);
					stationAvailableSwitch.setChecked(false);
					// The map is rebuilt from the response alone, which drops any entries left
					// over from an earlier load.
					activeAlerts.clear();
					// Alert types other than 1 to 4 match no case and are ignored. If two alerts
					// share a type, the later one replaces the earlier in the map.
					for (LocationAlert alert : response) {
						switch (alert.getType()) {
							case 1:
								stationOfflineSwitch.setChecked(true);
								activeAlerts.put(stationOfflineSwitch, alert);
								break;
							case 2:
								stationsInUseSwitch.setChecked(true);
								activeAlerts.put(stationsInUseSwitch, alert);
								break;
							case 3:
								newActivitySwitch.setChecked(true);
								activeAlerts.put(newActivitySwitch, alert);
								break;
							case 4:
								stationAvailableSwitch.setChecked(true);
								activeAlerts.put(stationAvailableSwitch, alert);
								break;
						}
					}

					// The flag is set only after every setChecked call above, because the listener
					// would otherwise send a request for each switch set here.
					isDataLoaded = true;
					dialogFragment.dismissAllowingStateLoss();
					rootView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(@Nullable String errorMessage) {
					if (!isAdded())
						return;

					// On failure the content stays invisible and isDataLoaded stays false, so no
					// switch sends requests until a later resume loads successfully.
					dialogFragment.dismissAllowingStateLoss();
					Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * The id and name travel in the argument bundle, which the fragment manager keeps when it
		 * recreates the fragment.
		 */
		public static LocationAlertsFragment newInstance(int locationId, String locationName) {
			LocationAlertsFragment f = new LocationAlertsFragment();
			Bundle args = new Bundle();
			args.putInt(EXTRA_LOCATION_ID, locationId);
			args.putString(EXTRA_LOCATION_NAME, locationName);
			f.setArguments(args);
			return f;
		}

		/**
		 * Asks for confirmation before turning every alert off. Cancelling changes nothing.
		 */
		private void showStopAlertsConfirmationDialog() {
			ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment
				.newInstance(0, R.string.dialog_message_confirm_stop_alerts, R.string.dialog_proceed, 0);
			dialogFragment.setCallback(new ConfirmationDialogFragment.ConfirmationDialogCallback() {
				@Override
				public void onConfirmed() {
					// isDataLoaded is true once the screen is showing, so each uncheck goes
					// through the listener, and a remove is sent for every switch that has a
					// subscription.
					stationOfflineSwitch.setChecked(false);
					stationsInUseSwitch.setChecked(false);
					newActivitySwitch.setChecked(false);
					stationAvailableSwitch.setChecked(false);
					// The activity finishes right after the removes are sent, so their callbacks
					// may run after the fragment is detached, and the isAdded checks then skip
					// them.
					requireActivity().finish();
				}

				@Override
				public void onCancelled() {
				}
			});
			dialogFragment.show(getChildFragmentManager(), null);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);

			Bundle args = getArguments();
			// Without arguments, locationId stays 0 and locationName stays null.
			if (args != null) {
				locationId = args.getInt(EXTRA_LOCATION_ID);
				locationName = args.getString(EXTRA_LOCATION_NAME);
			}
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.fragment_location_alerts, container, false);
			return rootView;
		}

		@Override
		public void onPause() {
			super.onPause();
			// Records whether at least one confirmed subscription exists when the screen is
			// paused, which reflects the map rather than the switch states.
			Monitoring.setProperties(new StationAlertProperty(!activeAlerts.isEmpty()));
		}

		@Override
		public void onResume() {
			super.onResume();
			// The alerts are reloaded on every resume, not only on the first one, so changes made
			// elsewhere show up when the screen returns.
			loadLocationAlertsFromUser();
		}

		@Override
		public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			TextView locationNameTextView = view.findViewById(R.id.location_name_textview);
			locationNameTextView.setText(locationName);

			stationOfflineSwitch = view.findViewById(R.id.station_offline_switch);
			stationsInUseSwitch = view.findViewById(R.id.stations_in_use_switch);
			newActivitySwitch = view.findViewById(R.id.new_review_photo_switch);
			stationAvailableSwitch = view.findViewById(R.id.station_available_switch);

			// Numbers match the API for location alerts
			stationOfflineSwitch.setTag(1);
			stationsInUseSwitch.setTag(2);
			newActivitySwitch.setTag(3);
			stationAvailableSwitch.setTag(4);

			Button stopAllAlertsButton = view.findViewById(R.id.stop_all_alerts_button);
			stopAllAlertsButton.setOnClickListener((btn) -> {
				showStopAlertsConfirmationDialog();
			});

			// The listeners are attached after the tags are set, because the add request reads the
			// tag as the alert type.
			bindListeners();
			adjustInsets();
		}
	}
}
