/*
 * Keeps the list of charging stations for the location being added or edited in
 * AddLocationActivity, shows it in a RecyclerView, and lets the user add, copy, edit or delete
 * entries. onViewCreated builds the working list from the activity's location, and onStop hands it
 * back through saveStations. The nested dialog returns its choice by calling this fragment's
 * onActivityResult directly, with a request code that tells an add from an edit. When the location
 * already has an id, every change goes through PlugShareRepository first and the local list
 * changes only on success; otherwise the list is changed in place.
 */
package com.quaderix.plugshare.ui.addlocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.Network;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.OutletConfiguration;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.StationUpdate;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class StationsFragment extends Fragment {

	/**
	 * Request codes given to the dialog through setTargetFragment and echoed back to
	 * onActivityResult, where they select the add path or the edit path.
	 */
	private static final int REQ_ADD_STATION = 42;
	private static final int REQ_EDIT_STATION = 488;

	/**
	 * Working copy of the location's stations; null until onViewCreated builds it, so onStart and
	 * the adapter rely on that having run.
	 */
	private ArrayList<Station> stations;
	private StationRecyclerViewAdapter stationRecyclerViewAdapter;
	/**
	 * Set once the activity's location has a non-zero id; from then on adds, copies, edits and
	 * deletes are sent to the repository before the list is touched.
	 */
	private boolean isEditingLocation;
	/**
	 * True when the location's access value is 3; it hides network names and limits the dialog to
	 * home outlet options.
	 */
	private boolean isHomeLocation;
	private AddLocationActivity.AddLocationFragmentCallbacks stationsListener;
	private PlugShareRepository plugShareRepository;
	private AppConfig appConfig;
	private OutletsHelper outletsHelper;

	/**
	 * A null station is ignored. When editing, the station returned by the server is appended, not
	 * the one passed in. Each callback checks isAdded first because the reply can arrive after the
	 * fragment has left, when getView would be null.
	 */
	private void addStation(Station station) {
		if (station == null) {
			return;
		}
		if (isEditingLocation) {
			PSProgressMessageDialogFragment dialogFragment = PSProgressMessageDialogFragment.newInstance(R.string.adding_station);
			dialogFragment.show(getParentFragmentManager(), null);
			plugShareRepository.addStation(((AddLocationActivity) getActivity()).location, station, new ServiceCallback<Station>() {
				@Override
				public void onSuccess(Station result) {
					if (!isAdded()) {
						return;
					}
					dialogFragment.dismiss();
					stations.add(result);
					// The new row is the last index: with 2 stations, adding one gives size 3 and
					// notifies index 2.
					stationRecyclerViewAdapter.notifyItemInserted(stations.size() - 1);
				}

				@Override
				public void onFailure(String errorMessage) {
					if (!isAdded()) {
						return;
					}
					dialogFragment.dismiss();
					Snackbar.make(getView(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Snackbar.LENGTH_LONG).show();
				}
			});
		} else {
			stations.add(station);
			stationRecyclerViewAdapter.notifyItemInserted(stations.size() - 1);
		}
	}

	/**
	 * The FAB's margins combine its original margins with the system bar and cutout insets on the
	 * left, right and bottom, while the top keeps only its original margin. The list gets only
	 * left and right padding from the insets.
	 */
	private void adjustInsets() {
		SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(
				requireView().findViewById(R.id.fab),
				(view, windowInsets, padding, margin) -> {
					Insets i = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					// Example: a bottom inset of 48 and an original bottom margin of 16 give a
					// bottom margin of 64.
					mlp.setMargins(i.left + margin.getLeft(), margin.getTop(), i.right + margin.getRight(), i.bottom + margin.getBottom());
					view.setLayoutParams(mlp);
					return WindowInsetsCompat.CONSUMED;
				}
		);
		ViewCompat.setOnApplyWindowInsetsListener(requireView().findViewById(R.id.recycler_view), new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets i = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
				v.setPadding(i.left, 0, i.right, 0);
				return WindowInsetsCompat.CONSUMED;
			}
		});
	}

	/**
	 * A new Station is built from just the original's outlets and network and inserted at the
	 * original's index, so the original moves down by one. For example, copying row 1 puts the
	 * copy at 1 and the original at 2.
	 */
	private void copyStation(int position) {
		if (position < 0 || position >= stations.size()) {
			return;
		}
		Station orig = stations.get(position);
		Station station = new Station(orig.getOutlets(), orig.getNetwork());
		if (isEditingLocation) {
			PSProgressMessageDialogFragment dialogFragment = PSProgressMessageDialogFragment.newInstance(R.string.adding_station);
			dialogFragment.show(getParentFragmentManager(), null);
			plugShareRepository.addStation(((AddLocationActivity) getActivity()).location, station, new ServiceCallback<Station>() {
				@Override
				public void onSuccess(Station result) {
					if (!isAdded()) {
						return;
					}
					dialogFragment.dismiss();
					stations.add(position, result);
					stationRecyclerViewAdapter.notifyItemInserted(position);
				}

				@Override
				public void onFailure(String errorMessage) {
					if (!isAdded()) {
						return;
					}
					dialogFragment.dismiss();
					Snackbar.make(getView(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Snackbar.LENGTH_LONG).show();
				}
			});
		} else {
			stations.add(position, station);
			stationRecyclerViewAdapter.notifyItemInserted(position);
		}
	}

	/**
	 * When editing a saved location, the last remaining station cannot be deleted and a snackbar
	 * explains why. A new location may end up with an empty list. The position captured here is
	 * the one removed after the server confirms.
	 */
	private void deleteStation(int position) {
		if (position < 0 || position >= stations.size()) {
			return;
		}
		if (isEditingLocation) {
			if (stations.size() == 1) {
				Snackbar.make(getView(), R.string.error_stations, Snackbar.LENGTH_LONG).show();
				return;
			}
			Station station = stations.get(position);
			PSProgressMessageDialogFragment dialogFragment = PSProgressMessageDialogFragment.newInstance(R.string.removing_station);
			dialogFragment.show(getParentFragmentManager(), null);
			plugShareRepository.removeStation(station, new ServiceCallback<Void>() {
				@Override
				public void onSuccess(Void result) {
					if (!isAdded()) {
						return;
					}
					dialogFragment.dismiss();
					stations.remove(position);
					stationRecyclerViewAdapter.notifyItemRemoved(position);
				}

				@Override
				public void onFailure(String errorMessage) {
					if (!isAdded()) {
						return;
					}
					dialogFragment.dismiss();
					Snackbar.make(getView(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Snackbar.LENGTH_LONG).show();
				}
			});
		} else {
			stations.remove(position);
			stationRecyclerViewAdapter.notifyItemRemoved(position);
		}
	}

	/**
	 * Opens the dialog in edit mode; the position travels in its arguments and comes back in
	 * KEY_EDIT_POSITION so onActivityResult knows which row to replace.
	 */
	private void editStation(int position) {
		if (position < 0 || position >= stations.size()) {
			return;
		}
		AddEditStationDialogFragment f = AddEditStationDialogFragment.newEditInstance(position, stations.get(position), isHomeLocation);
		f.setTargetFragment(StationsFragment.this, REQ_EDIT_STATION);
		f.show(getParentFragmentManager(), null);
	}

	/**
	 * Returns the first public configuration that the outlets cover, so the order of appConfig's
	 * list decides ties; null when none match.
	 */
	private OutletConfiguration getOutletConfigurationForOutlets(List<Outlet> outlets) {
		for (OutletConfiguration option : appConfig.getPublicOutletConfigurations()) {
			if (isOutletConfigurationForOutlets(option, outlets)) {
				return option;
			}
		}
		return null;
	}

	private static boolean isOutletConfigurationForOutlets(OutletConfiguration outletConfiguration, List<Outlet> userSelectedOutlets) {
		// True when every outlet of the configuration is among the userSelectedOutlets.
		List<Outlet> outletsUnique = new ArrayList<>(outletConfiguration.getOutlets());
		for (Outlet outlet : userSelectedOutlets) {
			outletsUnique.remove(outlet);
		}
		return outletsUnique.isEmpty();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The dialog calls this directly from saveStation, not the system, and only with
		// RESULT_OK.
		switch (requestCode) {
			case REQ_ADD_STATION:
				if (resultCode == Activity.RESULT_OK) {
					Station station = data.getParcelableExtra(AddEditStationDialogFragment.KEY_STATION);
					addStation(station);
				}
				break;
			case REQ_EDIT_STATION:
				if (resultCode == Activity.RESULT_OK) {
					Station station = data.getParcelableExtra(AddEditStationDialogFragment.KEY_STATION);
					// Add results carry no position, so -1 here means the result is skipped on the
					// edit path.
					int editPosition = data.getIntExtra(AddEditStationDialogFragment.KEY_EDIT_POSITION, -1);
					if (editPosition >= 0) {
						// Edit the station. If the user is editing a location, update the station with the backend. If the user is creating a new
						// location, just edit in the list.
						if (isEditingLocation) {
							StationUpdate stationUpdate = new StationUpdate();
							Station originalStation = stations.get(editPosition);
							// The update carries only the changed fields. Outlets are compared by
							// list reference with !=, and networks by id.
							if (originalStation.getOutlets() != station.getOutlets()) {
								stationUpdate.setOutlets(station.getOutlets());
							}
							if (originalStation.getNetworkId() != station.getNetworkId()) {
								stationUpdate.setNetworkId(station.getNetworkId());
							}
							PSProgressMessageDialogFragment dialogFragment = PSProgressMessageDialogFragment.newInstance(R.string.updating_station);
							dialogFragment.show(getParentFragmentManager(), null);
							plugShareRepository.updateStation(originalStation, stationUpdate, new ServiceCallback<Station>() {
								@Override
								public void onSuccess(Station result) {
									if (!isAdded()) {
										return;
									}
									dialogFragment.dismiss();
									// On success the local station takes the dialog's outlets and
									// network, not fields from result, and only that row is
									// redrawn.
									originalStation.setOutlets(station.getOutlets());
									originalStation.setNetwork(station.getNetwork());
									stationRecyclerViewAdapter.notifyItemRangeChanged(editPosition, 1);
								}

								@Override
								public void onFailure(String errorMessage) {
									if (!isAdded()) {
										return;
									}
									dialogFragment.dismiss();
									Snackbar.make(getView(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Snackbar.LENGTH_LONG).show();
								}
							});
						} else {
							// Without a saved location, the dialog's station object replaces the
							// old one outright.
							stations.set(editPosition, station);
							stationRecyclerViewAdapter.notifyItemRangeChanged(editPosition, 1);
						}
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host activity must implement AddLocationFragmentCallbacks; otherwise attaching fails
		// with a ClassCastException.
		try {
			stationsListener = (AddLocationActivity.AddLocationFragmentCallbacks) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(context + "must implement AddEditStationsListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true); // keep this fragment across configuration changes
		// Dependencies come from the Koin container; appConfig supplies the configurations used to
		// draw multi-outlet rows.
		plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);
		appConfig = KoinJavaComponent.get(AppConfig.class);
		outletsHelper = KoinJavaComponent.get(OutletsHelper.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_edit_stations, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// When the list is empty, the add dialog opens at once. The tag lookup stops a second
		// dialog from stacking on one already showing, for example when the fragment starts again
		// after being stopped.
		stationsListener.updateTitle(R.string.title_add_stations);
		if (stations.size() == 0) {
			if (getParentFragmentManager().findFragmentByTag(AddEditStationDialogFragment.class.getSimpleName()) == null) {
				AddEditStationDialogFragment f = AddEditStationDialogFragment.newInstance(isHomeLocation);
				f.setTargetFragment(StationsFragment.this, REQ_ADD_STATION);
				f.show(getParentFragmentManager(), AddEditStationDialogFragment.class.getSimpleName());
			}
		}
	}

	@Override
	public void onStop() {
		// Runs every time the fragment stops, so the activity always holds the latest list,
		// including local-only edits.
		super.onStop();
		// Update the stations list
		stationsListener.saveStations(stations);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The flags and the list are read from the activity's location each time the view is
		// created. The new ArrayList holds the same Station objects, so adding or removing here
		// leaves the list returned by getStations unchanged, but setters on an element affect
		// both.
		if (((AddLocationActivity) getActivity()).location.getId() != 0) {
			isEditingLocation = true;
		}

		isHomeLocation = ((AddLocationActivity) getActivity()).location.getAccess() == 3;

		List<Station> retrievedStations = ((AddLocationActivity) getActivity()).location.getStations();
		if (retrievedStations != null) {
			stations = new ArrayList<>(retrievedStations);
		} else {
			stations = new ArrayList<>();
		}
		stationRecyclerViewAdapter = new StationRecyclerViewAdapter();
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(stationRecyclerViewAdapter);
		// setup padding
		float fabHeight = getResources().getDimension(R.dimen.floating_action_button_default_size);
		float keyline1 = getResources().getDimension(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1);
		// The bottom padding of FAB height plus keyline lets the last row scroll clear of the FAB.
		// setClipToPadding(false) lets rows draw into that padding while scrolling.
		recyclerView.setPadding(0, 0, 0, (int) (fabHeight + keyline1));
		recyclerView.setClipToPadding(false);

		FloatingActionButton addStationButton = (FloatingActionButton) view.findViewById(R.id.fab);
		addStationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same tag as onStart, so the duplicate check there also sees dialogs
				// opened from the FAB.
				AddEditStationDialogFragment f = AddEditStationDialogFragment.newInstance(isHomeLocation);
				f.setTargetFragment(StationsFragment.this, REQ_ADD_STATION);
				f.show(getParentFragmentManager(), AddEditStationDialogFragment.class.getSimpleName());
			}
		});

		adjustInsets();
	}

	/**
	 * Return result to the target fragment (the StationsFragment in the AddLocationActivity).
	 */
	public static class AddEditStationDialogFragment extends DialogFragment {

		/**
		 * KEY_STATION and KEY_EDIT_POSITION are used both in the dialog's arguments and in the
		 * result Intent read by StationsFragment.
		 */
		private static final String KEY_STATION = "STATION";
		private static final String KEY_EDIT_POSITION = "EDIT_POSITION";
		private static final String KEY_IS_HOME_STATION = "IS_HOME_STATION";

		private Spinner connectorsSpinner;
		private Spinner networksSpinner;
		/**
		 * Only meaningful when isEditingStation is true, which happens only when the arguments
		 * carry a station.
		 */
		private int editPosition;
		private boolean isEditingStation;
		/**
		 * Holds both Outlet and OutletConfiguration items; code that reads it branches on
		 * instanceof.
		 */
		private ArrayList<Object> connectorAdapterOptions;
		private List<Outlet> initialOutlets;
		private ArrayList<Network> networkOptions;
		private Network initialNetwork;
		private boolean isHomeLocation;
		private AppConfig appConfig;

		/**
		 * Turns the spinner choices into a Station. A configuration gives its outlet list, and a
		 * plain outlet becomes a one-element list. The network is null only when there are no
		 * network options at all; otherwise index 0 is the None entry with id 0.
		 */
		private void saveStation() {
			List<Outlet> outlets;
			Object selected = connectorsSpinner.getSelectedItem();
			if (selected instanceof OutletConfiguration) {
				outlets = ((OutletConfiguration) selected).getOutlets();
			} else {
				Outlet outlet = (Outlet) connectorsSpinner.getSelectedItem();
				outlets = new ArrayList<>(1);
				outlets.add(outlet);
			}
			Network network = null;
			if (networkOptions.size() > 0) {
				// The spinner position indexes networkOptions directly because
				// NetworkSpinnerAdapter wraps that same list.
				network = networkOptions.get(networksSpinner.getSelectedItemPosition());
			}
			Station station = new Station(outlets, network);

			Intent intent = new Intent();
			intent.putExtra(KEY_STATION, station);
			if (isEditingStation) {
				intent.putExtra(KEY_EDIT_POSITION, editPosition);
			}
			// The Intent is passed straight to the target's onActivityResult; the alert dialog
			// closes itself after the button click.
			Fragment targetFragment = getTargetFragment();
			targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		}

		private int getConnectorPosition(List<Outlet> outlets) {
			// Scans options in list order and returns the first configuration the outlets cover,
			// or the first plain outlet equal to a single selected outlet. Options [X,
			// Config{A,B}] with outlets [A,B] skip X because the size is 2 and return 1. With no
			// match it falls back to 0, the first option.
			for (int i = 0; i < connectorAdapterOptions.size(); i++) {
				Object o = connectorAdapterOptions.get(i);
				if (o instanceof OutletConfiguration) {
					OutletConfiguration oc = (OutletConfiguration) o;
					if (isOutletConfigurationForOutlets(oc, outlets)) {
						return i;
					}
				} else if (o instanceof Outlet) {
					if (outlets.size() == 1 && o.equals(outlets.get(0))) {
						return i;
					}
				}
			}
			return 0;
		}

		private int getNetworkPosition(Network network) {
			// Matches by id; null or an unknown id falls back to 0, which is the None entry
			// whenever networks exist.
			if (network == null) {
				return 0;
			}
			for (int i = 0; i < networkOptions.size(); i++) {
				Network n = networkOptions.get(i);
				if (n.getId() == network.getId()) {
					return i;
				}
			}
			return 0;
		}

		/**
		 * @param dialogView This could be the main view of the dialog or the custom view of the alert builder (if using that).
		 */
		private void initSpinners(View dialogView) {
			// Each spinner gets its adapter before setSelection, since the selection indexes into
			// the adapter's items. Initial values exist only in edit mode.
			connectorsSpinner = dialogView.findViewById(R.id.connector_spinner);
			connectorsSpinner.setAdapter(new ConnectorSpinnerAdapter());
			if (initialOutlets != null) {
				int position = getConnectorPosition(initialOutlets);
				if (position >= 0) {
					connectorsSpinner.setSelection(position);
				}
			}

			networksSpinner = dialogView.findViewById(R.id.network_spinner);
			networksSpinner.setAdapter(new NetworkSpinnerAdapter());
			if (initialNetwork != null) {
				int position = getNetworkPosition(initialNetwork);
				if (position >= 0) {
					networksSpinner.setSelection(position);
				}
			}
		}

		public AddEditStationDialogFragment() {
			// Required empty public constructor
		}

		/**
		 * @param station Null if adding a new station, or station to edit.
		 * @return A new instance of AddEditStationDialogFragment.
		 */
		public static AddEditStationDialogFragment newEditInstance(int editPosition, Station station, boolean isHomeLocation) {
			// Builds on newInstance so the home flag is always present; with a null station the
			// result is the same as an add instance.
			AddEditStationDialogFragment fragment = AddEditStationDialogFragment.newInstance(isHomeLocation);
			Bundle args = fragment.getArguments();
			if (station != null) {
				// The user wants to edit a station:
				args.putParcelable(KEY_STATION, station);
				args.putInt(KEY_EDIT_POSITION, editPosition);
			}
			fragment.setArguments(args);
			return fragment;
		}

		public static AddEditStationDialogFragment newInstance(boolean isHomeLocation) {
			// Arguments go in a Bundle so they survive the fragment being recreated by the
			// framework.
			AddEditStationDialogFragment fragment = new AddEditStationDialogFragment();
			Bundle args = new Bundle();
			args.putBoolean(KEY_IS_HOME_STATION, isHomeLocation);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			appConfig = KoinJavaComponent.get(AppConfig.class);

			// An empty outlet list is not kept as initialOutlets, so the connector spinner stays
			// on its first option.
			if (getArguments() != null) {
				Station station = getArguments().getParcelable(KEY_STATION);
				if (station != null) {
					List<Outlet> outlets = station.getOutlets();
					if (outlets != null && outlets.size() > 0) {
						initialOutlets = outlets;
					}
					initialNetwork = station.getNetwork();
					isEditingStation = true;
					editPosition = getArguments().getInt(KEY_EDIT_POSITION);
				}
				isHomeLocation = getArguments().getBoolean(KEY_IS_HOME_STATION);
			}

			connectorAdapterOptions = new ArrayList<>();
			// Home locations offer only home outlet options. Public locations offer single outlets
			// first, then configurations, and that order decides which match getConnectorPosition
			// finds first.
			if (isHomeLocation) {
				// Home stations.
				connectorAdapterOptions.addAll(appConfig.getHomeOutletOptions());
			} else {
				// Public stations.
				connectorAdapterOptions.addAll(appConfig.getPublicOutletOptions());
				connectorAdapterOptions.addAll(appConfig.getPublicOutletConfigurations());
			}

			// Editable networks.
			networkOptions = new ArrayList<>(appConfig.getEditableNetworks());
			// None is added only when editable networks exist, with id 0 so getNetworkPosition can
			// match it. For example [N1, N2] becomes [None, N1, N2], moving each real network down
			// one position.
			if (networkOptions.size() > 0) {
				// Insert the None network option at the top of the list.
				Network none = new Network(0, getString(R.string.none_network_name));
				networkOptions.add(0, none);
			}
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			LayoutInflater layoutInflater = getLayoutInflater();
			// Note: inflating with a null root is fine for a dialog view.
			View view = layoutInflater.inflate(R.layout.dialog_add_edit_station, null);

			MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext())
                    .setView(view);

			// The network row is hidden for home locations or when there are no options. For home
			// locations the hidden spinner still supplies a value to saveStation, which is None
			// unless the initial network matched.
			if (isHomeLocation) {
				// Hide the network spinner container.
				view.findViewById(R.id.network_container).setVisibility(View.GONE);
			} else if (networkOptions.size() == 0) {
				// Hide the network spinner container.
				view.findViewById(R.id.network_container).setVisibility(View.GONE);
			}

			initSpinners(view);

			int positiveButtonText; // Default: Add
			if (isEditingStation) {
				positiveButtonText = com.quaderix.plugshare.core.app.R.string.general_done;
			} else {
				positiveButtonText = R.string.add;
			}
			// The label is Done in edit mode and Add otherwise; the click builds and returns the
			// station.
			dialogBuilder.setPositiveButton(positiveButtonText, (dialog, i) -> saveStation());

            dialogBuilder.setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null); // no-op - will automatically dismiss
			return dialogBuilder.create();
		}

		/**
		 * Positions map one-to-one onto connectorAdapterOptions, and the item id is just the
		 * position.
		 */
		private class ConnectorSpinnerAdapter extends BaseAdapter {

			private final OutletsHelper outletsHelper;

			public ConnectorSpinnerAdapter() {
				outletsHelper = KoinJavaComponent.get(OutletsHelper.class);
			}

			@Override
			public int getCount() {
				return connectorAdapterOptions.size();
			}

			@Override
			public Object getItem(int i) {
				return connectorAdapterOptions.get(i);
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public View getView(int i, View view, ViewGroup viewGroup) {
				// Recycled views keep their old state, so each branch sets both containers'
				// visibility and clears all four images before filling them.
				if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.spinner_item_connector, viewGroup, false);
				}
				View connectorsContainer = view.findViewById(R.id.outlet_config_connectors_container);
				ImageView connectorImage = (ImageView) view.findViewById(R.id.connector_image);
				TextView textView = (TextView) view.findViewById(R.id.connector_name);
				Object o = connectorAdapterOptions.get(i);
				if (o instanceof OutletConfiguration) {
					OutletConfiguration oc = (OutletConfiguration) o;
					connectorsContainer.setVisibility(View.VISIBLE);
					connectorImage.setVisibility(View.GONE);

					ImageView connectorImage1 = (ImageView) view.findViewById(R.id.connector_image_1);
					ImageView connectorImage2 = (ImageView) view.findViewById(R.id.connector_image_2);
					ImageView connectorImage3 = (ImageView) view.findViewById(R.id.connector_image_3);
					ImageView connectorImage4 = (ImageView) view.findViewById(R.id.connector_image_4);
					connectorImage1.setImageDrawable(null);
					connectorImage2.setImageDrawable(null);
					connectorImage3.setImageDrawable(null);
					connectorImage4.setImageDrawable(null);
					List<Outlet> outlets = oc.getOutlets();

					// Map each outlet index to its image position.
					for (int j = 0; j < outlets.size() && j < 4; j++) {
						Outlet outlet = outlets.get(j);
						switch (j) {
							case 0:
								connectorImage1.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
							case 1:
								connectorImage4.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
							case 2:
								connectorImage3.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
							case 3:
								connectorImage2.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
						}
					}
					textView.setText(oc.getName());
				} else {
					Outlet outlet = (Outlet) connectorAdapterOptions.get(i);
					connectorsContainer.setVisibility(View.GONE);
					connectorImage.setVisibility(View.VISIBLE);
					connectorImage.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
					textView.setText(appConfig.getOutletShortName(outlet.getConnector(), outlet.getPower()));
				}
				return view;
			}
		}

		/**
		 * ArrayAdapter shows each Network through its toString in the dropdown layout.
		 */
		private class NetworkSpinnerAdapter extends ArrayAdapter<Network> {
			public NetworkSpinnerAdapter() {
				super(getActivity(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, networkOptions);
			}
		}
	}

	/**
	 * Every button passes getAdapterPosition, which is -1 while the row is between layouts; the
	 * range checks in deleteStation, editStation and copyStation then make the click do nothing.
	 */
	private class StationViewHolder extends RecyclerView.ViewHolder {

		View configConnectorsContainer;
		ImageView connectorImage1;
		ImageView connectorImage2;
		ImageView connectorImage3;
		ImageView connectorImage4;
		ImageView connectorImage;
		TextView connectorName;
		TextView networkName;
		TextView lockedView;
		View buttonsView;
		Button deleteButton;
		Button editButton;
		Button copyButton;

		public StationViewHolder(View itemView) {
			super(itemView);

			configConnectorsContainer = itemView.findViewById(R.id.outlet_config_connectors_container);
			connectorImage1 = (ImageView) itemView.findViewById(R.id.connector_image_1);
			connectorImage2 = (ImageView) itemView.findViewById(R.id.connector_image_2);
			connectorImage3 = (ImageView) itemView.findViewById(R.id.connector_image_3);
			connectorImage4 = (ImageView) itemView.findViewById(R.id.connector_image_4);
			connectorImage = (ImageView) itemView.findViewById(R.id.connector_image);
			connectorName = (TextView) itemView.findViewById(R.id.connector_name);
			networkName = (TextView) itemView.findViewById(R.id.network);
			deleteButton = (Button) itemView.findViewById(R.id.delete);
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteStation(getAdapterPosition());
				}
			});
			editButton = (Button) itemView.findViewById(R.id.edit);
			editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editStation(getAdapterPosition());
				}
			});
			copyButton = (Button) itemView.findViewById(R.id.copy);
			copyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					copyStation(getAdapterPosition());
				}
			});
			lockedView = (TextView) itemView.findViewById(R.id.locked);
			buttonsView = itemView.findViewById(R.id.buttons_container);
		}
	}

	/**
	 * Reads stations directly, so every change to that list must be followed by the matching
	 * notify call made in the methods above.
	 */
	private class StationRecyclerViewAdapter extends RecyclerView.Adapter<StationViewHolder> {

		@Override
		public int getItemCount() {
			return stations.size();
		}

		@Override
		public void onBindViewHolder(StationViewHolder holder, int i) {
			Station station = stations.get(i);
			// More than one outlet is drawn as a configuration, using appConfig's name and the
			// same image order as the dialog. Otherwise the single-outlet branch uses the full
			// outlet name.
			if (station.getOutlets().size() > 1) {
				// Display an outlet configuration.
				OutletConfiguration outletConfiguration = getOutletConfigurationForOutlets(station.getOutlets());
				holder.configConnectorsContainer.setVisibility(View.VISIBLE);
				holder.connectorImage.setVisibility(View.GONE);
				if (outletConfiguration != null) {
					holder.connectorImage1.setImageDrawable(null);
					holder.connectorImage2.setImageDrawable(null);
					holder.connectorImage3.setImageDrawable(null);
					holder.connectorImage4.setImageDrawable(null);
					List<Outlet> outlets = station.getOutlets();
					for (int j = 0; j < outlets.size() && j < 4; j++) {
						Outlet outlet = outlets.get(j);
						// Map each outlet index to its image position.
						switch (j) {
							case 0:
								holder.connectorImage1.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
							case 1:
								holder.connectorImage4.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
							case 2:
								holder.connectorImage3.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
							case 3:
								holder.connectorImage2.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
								break;
						}
					}
					holder.connectorName.setText(outletConfiguration.getName());
				}
			} else {
				// Display a single outlet.
				holder.configConnectorsContainer.setVisibility(View.GONE);
				holder.connectorImage.setVisibility(View.VISIBLE);
				Outlet outlet = station.getOutlets().get(0);
				holder.connectorImage.setImageResource(outletsHelper.getOutletDrawableRes(outlet.getConnector(), outlet.getPower()));
				holder.connectorName.setText(appConfig.getOutletName(outlet.getConnector(), outlet.getPower()));
			}
			if (isHomeLocation) {
				holder.networkName.setVisibility(View.GONE);
			} else {
				holder.networkName.setVisibility(View.VISIBLE);
				if (station.getNetwork() != null) {
					holder.networkName.setText(station.getNetwork().getName());
				} else {
					holder.networkName.setText(getString(R.string.none_network_name));
				}
			}

			// If the user is editing a location and the station has a networkExtId, they cannot modify the station.
			if (isEditingLocation && station.getNetworkExtId() != null) {
				// Locked rows show the locked label instead of the edit, copy and delete buttons.
				holder.lockedView.setVisibility(View.VISIBLE);
				holder.buttonsView.setVisibility(View.GONE);
			} else {
				holder.lockedView.setVisibility(View.GONE);
				holder.buttonsView.setVisibility(View.VISIBLE);
			}
		}

		@NonNull
		@Override
		public StationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_add_edit_station, viewGroup, false);
			return new StationViewHolder(view);
		}
	}

	/**
	 * Callback that receives the final station list, with the same saveStations signature that
	 * onStop calls.
	 */
	interface AddEditStationsListener {
		void saveStations(ArrayList<Station> stations);
	}
}
