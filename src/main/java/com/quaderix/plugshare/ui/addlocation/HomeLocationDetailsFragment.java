/*
 * Shows and collects the details of a home charging location held by the hosting
 * AddLocationActivity: a lite-mode hybrid map of the chosen spot, plus the address, description,
 * hours, an open 24/7 switch and a station count. The fields are copied into the activity's shared
 * location object on every pause and before each submit, and refilled from it on every start, so
 * that object is the state both sides read and write. A location with a nonzero id puts the
 * fragment in editing mode. In that mode, text watchers and the switch also record changes into a
 * separate update object, and photo, view and remove buttons appear. The submit menu item sends
 * either a new location through AddLocationActivity or the update through EditLocationActivity,
 * after checking that an address and at least one station are present.
 */
package com.quaderix.plugshare.ui.addlocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.common.android.BundleExtensionsKt;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.PSLocationUpdate;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.AddPhotoActivity;
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheet;
import com.quaderix.plugshare.mobile.framework.ui.widgets.LongTextEntryDialog;
import com.quaderix.plugshare.mobile.framework.util.DeepLinkCreatorKt;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Fragment for adding details to a home location.
 */
public class HomeLocationDetailsFragment extends Fragment {

  /**
   * Argument key under which newInstance stores the geocoded Address and onCreate reads it back.
   */
  private static final String KEY_ADDRESS = "ADDRESS";

  /**
   * Request codes set as target request codes on the removal and description dialogs, so
   * onActivityResult can tell their results apart.
   */
  private static final int REQUEST_REMOVE_LOCATION_DIALOG = 352;
  private static final int REQUEST_DESCRIPTION_DIALOG = 427;
  /**
   * Camera zoom for the map preview, which is centered on the activity's mapCenter.
   */
  private static final float DEFAULT_ZOOM = 18f;

  private final RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(
    RemoteConfigProvider.class);

  private AddLocationActivity.AddLocationFragmentCallbacks activityCallback;

  private View addPhoto;

  private View addPhotoContainer, viewLocationButton;

  private Button removeLocationButton;

  private TextInputLayout addressTextInput;

  private TextInputLayout descriptionTextInput;

  private TextInputLayout hoursTextInput;

  private TextInputLayout stationsTextInput;

  private SwitchCompat open247Switch;

  /**
   * Set in onActivityCreated when the activity's location already has a nonzero id. It chooses the
   * update submit path over the new-location path and makes onStart turn on the editing controls.
   */
  private boolean isEditing;

  /**
   * Captured in onCreateOptionsMenu. submitLocation disables and re-enables its submit item
   * through it, so a submit must not run before the menu exists.
   */
  private Menu menu;

  /**
   * Geocoded address taken from the arguments. It is only used as fallback text when the location
   * has no address yet.
   */
  private Address locationAddress;

  /**
   * Collects edits made in editing mode through the text watchers and the switch. It is created in
   * onCreate and sent as a whole by submitLocationUpdate.
   */
  private PSLocationUpdate locationUpdate;

  /**
   * Uses replace on map_container, so a repeat call leaves a single map child. The click hook is
   * attached only once the map is ready, asynchronously.
   */
  private void addMapFragment(GoogleMapOptions options) {
    SupportMapFragment newMapFragment = SupportMapFragment.newInstance(options);

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.map_container, newMapFragment).commit();

    newMapFragment.getMapAsync(setClickListener);
  }

  private void addMapMarker(View view) {
    ImageView marker = new ImageView(getActivity());
    marker.setImageResource(R.drawable.ic_add_map_marker);
    int size = getResources().getDimensionPixelSize(R.dimen.add_location_map_marker_size);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
    layoutParams.gravity = Gravity.CENTER;
    // In a FrameLayout with center gravity, a bottom margin lifts the child by that margin. The
    // marker therefore rises half its height, putting its bottom edge on the map center; for
    // example, a size of 48 px lifts it 24 px.
    layoutParams.setMargins(0, 0, 0, size / 2);

    FrameLayout frameLayout = view.findViewById(R.id.map_and_marker_container);
    frameLayout.addView(marker, layoutParams);
  }

  /**
   * Mirrors each text change into locationUpdate, so in editing mode the update carries the latest
   * field text. Only the address field is null-checked before use.
   */
  private void addTextWatchers() {
    if (addressTextInput.getEditText() != null) {
      addressTextInput.getEditText().addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
          // Nothing to do here yet.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Nothing to do here yet.
        }

        @Override
        public void afterTextChanged(Editable s) {
          locationUpdate.setAddress(s.toString());
        }
      });
    }

    descriptionTextInput.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do here yet.
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing to do here yet.
      }

      @Override
      public void afterTextChanged(Editable s) {
        locationUpdate.setDescription(s.toString());
      }
    });

    hoursTextInput.getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do here yet.
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing to do here yet.
      }

      @Override
      public void afterTextChanged(Editable s) {
        locationUpdate.setHours(s.toString());
      }
    });
  }

  private void adjustInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
      @NonNull
      @Override
      public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        // Apply horizontal padding for the system bars and display cutout
        view.setPadding(systemInsets.left, 0, systemInsets.right, 0);
        // Consume the insets so they do not keep passing down to descendant views.
        return WindowInsetsCompat.CONSUMED;
      }
    });

    // ViewCompat keeps one insets listener per view, so this replaces any listener already on the
    // window's root view. Unlike the handler above, it returns the insets unchanged, so they keep
    // dispatching to descendants.
    ViewCompat.setOnApplyWindowInsetsListener(requireView().getRootView(), new OnApplyWindowInsetsListener() {
      @NonNull
      @Override
      public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        // Pad the bottom of the root view so its content stays above the system bars and keyboard.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());

        view.setPadding(0, 0, 0, systemInsets.bottom);

        return insets;
      }
    });
  }

  /**
   * The result comes back through the target fragment. The dialog's Yes button calls
   * onActivityResult with REQUEST_REMOVE_LOCATION_DIALOG and RESULT_OK.
   */
  private void confirmLocationRemoval() {
    RemoveLocationDialog dialog = new RemoveLocationDialog();
    dialog.setTargetFragment(this, REQUEST_REMOVE_LOCATION_DIALOG);
    dialog.show(getParentFragmentManager(), null);
  }

  /**
   * Checks the activity's location, not the text fields, so saveDetailsToLocation must run first.
   * Both checks always run, so a location missing both an address and stations shows both errors
   * at once. The stations error is not cleared here; setStationString clears it when stations
   * exist.
   */
  private boolean isLocationComplete() {
    PSLocation location = ((AddLocationActivity) getActivity()).location;
    boolean locationComplete = true;

    // Make sure there is an address.
    if (location.getAddress() == null || location.getAddress().isEmpty()) {
      addressTextInput.setError(getString(R.string.error_address));
      locationComplete = false;
    }
    else {
      addressTextInput.setErrorEnabled(false);
    }

    // Make sure there is at least one station.
    if (location.getStations() == null || location.getStations().size() == 0) {
      stationsTextInput.setError(getString(R.string.error_stations));
      locationComplete = false;
    }

    return locationComplete;
  }

  /**
   * Stores the geocoded Address as a parcelable argument, so it is kept with the fragment and read
   * back in onCreate.
   */
  public static HomeLocationDetailsFragment newInstance(Address address) {
    Bundle arguments = new Bundle();
    arguments.putParcelable(KEY_ADDRESS, address);
    HomeLocationDetailsFragment fragment = new HomeLocationDetailsFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Runs on every onStart and overwrites the fields from the activity's location. The argument
   * address is used only while the location's address is null.
   */
  private void populateUI() {
    PSLocation location = ((AddLocationActivity) getActivity()).location;

    // Prefer the address stored on the location; fall back to the address passed in the arguments.
    if (location.getAddress() != null) {
      // Turning the hint animation off around setText stops the floating label from animating when
      // text is filled in by code.
      addressTextInput.setHintAnimationEnabled(false);
      addressTextInput.getEditText().setText(location.getAddress());
      addressTextInput.setHintAnimationEnabled(true);
    } else {
      if (locationAddress != null) {
        StringBuilder addressBuilder = new StringBuilder();
        // Joins the address lines with ", ". For example, lines "1 Main St" and "Springfield" give
        // "1 Main St, Springfield". If the maximum index is -1, the loop does not run and the
        // field is set to an empty string.
        for (int i = 0; i <= locationAddress.getMaxAddressLineIndex(); i++) {
          addressBuilder.append(locationAddress.getAddressLine(i));
          if (i < locationAddress.getMaxAddressLineIndex()) {
            addressBuilder.append(", ");
          }
        }
        addressTextInput.setHintAnimationEnabled(false);
        addressTextInput.getEditText().setText(addressBuilder.toString());
        addressTextInput.setHintAnimationEnabled(true);
      }
    }

    descriptionTextInput.getEditText().setText(location.getDescription());
    hoursTextInput.setHintAnimationEnabled(false);
    hoursTextInput.getEditText().setText(location.getHours());
    hoursTextInput.setHintAnimationEnabled(true);
    open247Switch.setChecked(location.isOpen247());

    setStationString();
  }

  /**
   * Called from onStart each time while editing. It wires the photo, view and remove buttons and
   * shows them, since onViewCreated hides them.
   */
  private void prepareEditingMode() {
    addTextWatchers();

    addPhoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addPhoto();
      }
    });

    viewLocationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PSLocation l = ((AddLocationActivity) getActivity()).location;

        // Opens the location's detail screen by its id through a deep-link intent.
        Intent viewIntent = DeepLinkCreatorKt.makeOpenLocationDetailViewIntent(l.getId());
        startActivity(viewIntent);
      }
    });

    removeLocationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        confirmLocationRemoval();
      }
    });

    addPhotoContainer.setVisibility(View.VISIBLE);
    viewLocationButton.setVisibility(View.VISIBLE);
    removeLocationButton.setVisibility(View.VISIBLE);
  }

  /**
   * Casts the host to EditLocationActivity. It is reached only after the removal dialog confirms,
   * and passes the fragment's view along.
   */
  private void removeLocation() {
    ((EditLocationActivity) getActivity()).removeLocation(getView());
  }

  /**
   * Copies the field values into the activity's shared location. It runs on pause and at the start
   * of both submit paths, so isLocationComplete sees current input. Stations are not touched here;
   * they are edited through the activity callback.
   */
  private void saveDetailsToLocation() {
    PSLocation location = ((AddLocationActivity) getActivity()).location;
    location.setAddress(addressTextInput.getEditText().getText().toString());
    location.setDescription(String.valueOf(descriptionTextInput.getEditText().getText()));
    location.setHours(String.valueOf(hoursTextInput.getEditText().getText()));
    location.setOpen247(open247Switch.isChecked());
  }

  private void setStationString() {
    PSLocation location = ((AddLocationActivity) getActivity()).location;
    List<Station> stations = location.getStations();

    if (stations != null && stations.size() > 0) {
      int numStations = stations.size();

      // Clears old text first. With stations present, the error left by isLocationComplete is also
      // cleared. For example, three stations fetch the number_of_stations plural with quantity 3
      // and format argument 3.
      stationsTextInput.getEditText().getText().clear();
      stationsTextInput.setErrorEnabled(false);
      stationsTextInput.getEditText().setText(getResources()
          .getQuantityString(R.plurals.number_of_stations, numStations, numStations));
    }
    else {
      // With no stations the field is left blank, and any stations error stays set.
      stationsTextInput.getEditText().getText().clear();
    }
  }

  /**
   * Used for a new location: saves the fields, validates them, then hands the whole location to
   * AddLocationActivity. If validation fails, only a message dialog is shown.
   */
  private void submitLocation() {
    saveDetailsToLocation();

    if (isLocationComplete()) {
      // Disabled while the request runs, to block repeat taps. Only onFailure turns it back on, so
      // after a success it stays off.
      menu.findItem(R.id.submit).setEnabled(false);
      ((AddLocationActivity) getActivity()).submitLocation(getView(),
        new AddLocationActivity.SubmitLocationCallback() {
          @Override
          public void onSuccess() {}

          @Override
          public void onFailure() {
            menu.findItem(R.id.submit).setEnabled(true);
          }
        });
    }
    else {
      new MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.incomplete_home_location_details)
        .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, null)
        .create()
        .show();
    }
  }

  /**
   * Same check as submitLocation, but it sends the accumulated locationUpdate through
   * EditLocationActivity and leaves the submit item enabled.
   */
  private void submitLocationUpdate() {
    saveDetailsToLocation();

    if (isLocationComplete()) {
      ((EditLocationActivity) getActivity()).submitLocation(getView(), locationUpdate);
    }
    else {
      new MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.incomplete_location_details)
        .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, null)
        .create()
        .show();
    }
  }

  /**
   * Registers the result listener on the parent fragment manager before showing the sheet, keyed
   * to "PHOTO_SOURCE_REQUEST_KEY" and tied to this fragment's lifecycle. A returned "PHOTO_URI"
   * starts the add photo screen for the location's id.
   */
  public void addPhoto() {
    DialogFragment sourceDialogFragment = new PhotoSourceBottomSheet();
    getParentFragmentManager().setFragmentResultListener("PHOTO_SOURCE_REQUEST_KEY", this,
      (fragmentKey, data) -> {
        Uri uri = BundleExtensionsKt.getParcelableCompat(data, "PHOTO_URI", Uri.class);
        if (uri != null) {
          // Continue with the add photo flow only after picking the photo.
          startActivity(AddPhotoActivity.Companion.newIntent(requireContext(),
            ((AddLocationActivity)getActivity()).location.getId(), uri));
        }

        // Cleared after every result, whether or not a photo was picked, so each addPhoto call
        // registers afresh.
        getParentFragmentManager().clearFragmentResultListener("PHOTO_SOURCE_REQUEST_KEY");
      }
    );
    sourceDialogFragment.show(getParentFragmentManager(), null);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // An id of 0 marks a location not yet saved; any other id means an existing location is being
    // edited.
    if (((AddLocationActivity) getActivity()).location.getId() != 0) {
      isEditing = true;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case REQUEST_REMOVE_LOCATION_DIALOG:
        // The removal dialog passes null data, which this branch never reads.
        if (resultCode == Activity.RESULT_OK) removeLocation();
        break;
      case REQUEST_DESCRIPTION_DIALOG:
        if (resultCode == Activity.RESULT_OK) {
          // Reads the edited text from the "text" extra of the returned intent.
          String descriptionText = data.getStringExtra("text");
          // The result can arrive when the fragment has no view, so the fields are only touched
          // while a view exists.
          if (getView() != null) {
            descriptionTextInput.getEditText().setText(descriptionText);
          }
        }

        if (getView() != null) {
          // Keep focus off the description edit text after returning from the edit text dialog
          descriptionTextInput.getEditText().clearFocus();
        }
        break;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      // Casts the host activity to the callback interface. A failed cast is rethrown with a
      // message naming the context.
      activityCallback = (AddLocationActivity.AddLocationFragmentCallbacks) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException(
        context + "must implement " + "PublicLocationDetailsCallback");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setRetainInstance(true) keeps this instance across configuration changes, so isEditing,
    // locationUpdate and locationAddress survive while the views are rebuilt.
    setRetainInstance(true);
    setHasOptionsMenu(true);

    // Determine the address for displaying as a prompt. This is just a prompt, but this
    // prompt will be saved as the location address if the field is left unchanged.
    if (getArguments() != null) {
      Bundle arguments = getArguments();
      if (arguments.containsKey(KEY_ADDRESS)) {
        locationAddress = arguments.getParcelable(KEY_ADDRESS);
      }
    }

    locationUpdate = new PSLocationUpdate();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.add_location_details, menu);
    this.menu = menu;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_add_home_location_details, container, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The submit item takes the update path for an existing location and the new-location path
    // otherwise, and reports the item as handled.
    if (item.getItemId() == R.id.submit) {
      if (isEditing) {
        submitLocationUpdate();
      }
      else {
        submitLocation();
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Writes the fields back to the activity's location whenever the fragment pauses, so
    // populateUI can restore them on the next onStart.
    saveDetailsToLocation();
  }

  @Override
  public void onStart() {
    super.onStart();
    activityCallback.updateTitle(R.string.title_location_details);
    populateUI();
    // prepareEditingMode runs after populateUI, so the first fill of the fields does not pass
    // through the text watchers.
    if (isEditing) prepareEditingMode();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Lite mode renders a static map image centered on the activity's mapCenter. The only
    // interaction wired up is the tap handler in setClickListener.
    GoogleMapOptions options = new GoogleMapOptions()
        .liteMode(true)
        .mapToolbarEnabled(false)
        .mapType(GoogleMap.MAP_TYPE_HYBRID);

    addressTextInput = view.findViewById(R.id.address);

    // Add a marker in the center of the Map to indicate currently selected location.
    options.camera(CameraPosition.fromLatLngZoom(
        ((AddLocationActivity) getActivity()).mapCenter, DEFAULT_ZOOM));
    addMapMarker(view);
    addMapFragment(options);

    descriptionTextInput = view.findViewById(R.id.description_container);
    // Set the click listener on the contained EditText instead of the TextInputLayout
    descriptionTextInput.getEditText().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Passes the current description so the dialog opens with it. The edited text comes back
        // under REQUEST_DESCRIPTION_DIALOG.
        String descriptionText = descriptionTextInput.getEditText() != null
          ? String.valueOf(descriptionTextInput.getEditText().getText()) : null;
        LongTextEntryDialog dialog = LongTextEntryDialog.newInstance(
          getString(R.string.description), descriptionText);
        dialog.setTargetFragment(HomeLocationDetailsFragment.this, REQUEST_DESCRIPTION_DIALOG);
        dialog.show(getParentFragmentManager(), null);
      }
    });
    hoursTextInput = view.findViewById(R.id.hours_container);

    open247Switch = view.findViewById(R.id.open_247);
    open247Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Recorded in the update only when editing. For a new location, saveDetailsToLocation
        // reads the switch directly.
        if (isEditing) {
          locationUpdate.setOpen247(isChecked);
        }

      }
    });

    stationsTextInput = view.findViewById(R.id.stations_summary);
    // Set the click listener on the contained EditText instead of the TextInputLayout
    stationsTextInput.getEditText().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The station count is not typed; tapping it asks the activity to show the station editor,
        // and the count is rebuilt from the location on the next start.
        activityCallback.showAddEditStationFragment();
      }
    });

    addPhotoContainer = view.findViewById(R.id.add_photo_container);
    viewLocationButton = view.findViewById(R.id.view_location);
    removeLocationButton = view.findViewById(R.id.remove_location);

    addPhoto = view.findViewById(R.id.add_photo);
    // Hidden by default; prepareEditingMode shows them for an existing location.
    addPhotoContainer.setVisibility(View.GONE);
    viewLocationButton.setVisibility(View.GONE);
    removeLocationButton.setVisibility(View.GONE);

    adjustInsets();
  }

  /**
   * Created along with the fragment and handed to getMapAsync in addMapFragment. Any tap on the
   * map passes control to the activity's map-location editor.
   */
  final private OnMapReadyCallback setClickListener = new OnMapReadyCallback() {

    @Override
    public void onMapReady(GoogleMap googleMap) {
      googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
          activityCallback.editMapLocation();
        }
      });
    }
  };

  /**
   * Confirmation dialog for removal. Yes reports RESULT_OK to the target fragment's
   * onActivityResult, and Cancel only dismisses it.
   */
  public static class RemoveLocationDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.warning_remove_location)
        .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_yes,
          (dialog, which) -> getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null))
        .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null)
        .create();
    }
  }
}
