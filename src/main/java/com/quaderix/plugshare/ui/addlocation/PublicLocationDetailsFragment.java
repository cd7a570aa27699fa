/*
 * Shows the details of the location held in the host AddLocationActivity's location field and lets
 * the user edit them. onCreate reads an optional Address from the arguments and starts an empty
 * PSLocationUpdate. onViewCreated binds the inputs, a lite-mode map and the dialog launchers.
 * onStart copies the activity's PSLocation into the fields, and when that location has a nonzero
 * id it also adds listeners that record each edit into the update. onPause and both submit paths
 * copy the fields back into the activity's location. Submitting checks name, address and stations,
 * then sends either the update to EditLocationActivity or the whole location to
 * AddLocationActivity; the nested AmenitiesSelectionDialog returns its choices through
 * onActivityResult.
 */
package com.quaderix.plugshare.ui.addlocation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase;
import com.quaderix.plugshare.core.data.model.Amenity;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.PSLocationUpdate;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo;
import com.quaderix.plugshare.core.data.model.location.LockedField;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationBottomSheet;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationStartingParameters;
import com.quaderix.plugshare.mobile.framework.ui.widgets.LongTextEntryDialog;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class PublicLocationDetailsFragment extends Fragment {

    /**
     * Bundle key for the Address passed to newInstance and read back in onCreate.
     */
    private static final String KEY_ADDRESS = "ADDRESS";
    /**
     * Zoom level for the lite-mode map camera built in onViewCreated.
     */
    private static final float DEFAULT_ZOOM = 18f;
    private static final LatLng DEFAULT_LAT_LNG = new LatLng(37.45036, -97.49192);
    /**
     * Request codes let onActivityResult tell which dialog is answering; each dialog gets one
     * through setTargetFragment.
     */
    private static final int REQUEST_AMENITIES_DIALOG = 248;
    private static final int REQUEST_DESCRIPTION_DIALOG = 427;

    /**
     * Set in onActivityCreated when the activity's location has a nonzero id. It decides whether
     * listeners record changes into locationUpdate and which submit method the menu calls.
     */
    private boolean editingLocation;
    private TextInputLayout locationName;
    private TextInputLayout addressTextInput;
    private TextInputLayout parkingLevelTextInput;
    private Button reportInaccuracy;
    private TextInputLayout descriptionTextInput;
    private TextInputLayout phoneNumberTextInput;
    private SwitchCompat restrictedSwitch;
    private SwitchCompat comingSoonSwitch;
    private TextInputLayout hoursTextInput;
    private SwitchCompat open247Switch;

    private TextInputLayout stationsTextInput;

    private SwitchCompat paymentReqSwitch;
    private TextInputLayout costTextInput;

    private TextInputLayout amenitiesTextInput;

    private AppConfig appConfig;
    /**
     * Holds only the edits recorded by listeners in edit mode; submitLocationUpdate passes it to
     * EditLocationActivity.
     */
    private PSLocationUpdate locationUpdate;
    /**
     * Address from the arguments, possibly null; populateUI uses it to prefill the address field,
     * and onViewCreated uses its country code to format the phone field.
     */
    private Address locationAddress;
    private AddLocationActivity.AddLocationFragmentCallbacks activityCallback;
    /**
     * Kept from onCreateOptionsMenu so submitLocation can disable the submit item and enable it
     * again on failure.
     */
    private Menu menu;

    interface PublicLocationDetailsCallback {
        void showAddEditStationFragment();
    }

    /**
     * Stores the address in the arguments bundle, so a fragment recreated from its arguments still
     * receives it.
     */
    public static PublicLocationDetailsFragment newInstance(Address address) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ADDRESS, address);
        PublicLocationDetailsFragment locationDetailsFragment = new PublicLocationDetailsFragment();
        locationDetailsFragment.setArguments(args);
        return locationDetailsFragment;
    }

    @Override
    public void onStart() {
        // Runs after onActivityCreated, so editingLocation is already set here. Filling the fields
        // before prepareEditingMode adds its text watchers keeps, on the first start, the loaded
        // text from being recorded as user edits.
        super.onStart();
        activityCallback.updateTitle(R.string.title_location_details);
        populateUI();
        if (editingLocation) {
            prepareEditingMode();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to AddLocationActivity and throws if it is anything else. An id of 0
        // marks a location that has not been created yet.
        if (((AddLocationActivity)getActivity()).location.getId() != 0) {
            editingLocation = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails fast with a ClassCastException when the host activity does not
            // implement the fragment callbacks.
            activityCallback = (AddLocationActivity.AddLocationFragmentCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement PublicLocationDetailsCallback");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this object, and with it the changes collected in
        // locationUpdate, across configuration changes, because onCreate is not called again for a
        // retained fragment.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        appConfig = KoinJavaComponent.get(AppConfig.class);
        if (getArguments() != null && getArguments().containsKey(KEY_ADDRESS)) {
            Bundle args = getArguments();
            locationAddress = args.getParcelable(KEY_ADDRESS);
        }
        locationUpdate = new PSLocationUpdate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_public_location_details, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.add_location_details, menu);
        // Saved so the submit item can be toggled later without another menu lookup pass.
        PublicLocationDetailsFragment.this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One submit item serves both modes: edit mode sends only the changes, and otherwise the
        // full location is created.
        if (item.getItemId() == R.id.submit) {
            if (editingLocation) {
                submitLocationUpdate();
            } else {
                submitLocation();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        locationName = view.findViewById(R.id.location_name);

        // Lite mode renders a static map image; taps are handled by the OnMapReadyCallback below
        // rather than by panning.
        GoogleMapOptions mapOptions = new GoogleMapOptions().liteMode(true).mapToolbarEnabled(false).mapType(GoogleMap.MAP_TYPE_HYBRID);
        addressTextInput = view.findViewById(R.id.address);
        parkingLevelTextInput = view.findViewById(R.id.parking_level);

        // The camera centers on the activity's mapCenter, and addMapMarker overlays a view-based
        // pin on that same center instead of adding a map marker.
        mapOptions.camera(CameraPosition.fromLatLngZoom(((AddLocationActivity) getActivity()).mapCenter, DEFAULT_ZOOM));
        addMapMarker(view);
        addMapFragment(mapOptions);

        descriptionTextInput = view.findViewById(R.id.description_container);
        // Opens a long-text dialog with the current text. Targeting this fragment with
        // REQUEST_DESCRIPTION_DIALOG makes the entered text come back through onActivityResult
        // under the "text" extra.
        descriptionTextInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentText = descriptionTextInput.getEditText().getText() != null
                        ? String.valueOf(descriptionTextInput.getEditText().getText()) : null;
                LongTextEntryDialog dialog = LongTextEntryDialog.newInstance(getString(R.string.description), currentText);
                dialog.setTargetFragment(PublicLocationDetailsFragment.this, REQUEST_DESCRIPTION_DIALOG);
                dialog.show(getParentFragmentManager(), null);
            }
        });

        phoneNumberTextInput = view.findViewById(R.id.phone_container);
        // The phone field only gets formatting when the address has a country code; otherwise the
        // raw input is left unformatted.
        if (locationAddress != null && locationAddress.getCountryCode() != null) {
            PhoneNumberFormattingTextWatcher phoneWatcher = new PhoneNumberFormattingTextWatcher(locationAddress.getCountryCode());
            phoneNumberTextInput.getEditText().addTextChangedListener(phoneWatcher);
        }

        restrictedSwitch = view.findViewById(R.id.access_switch);
        // Checked means restricted and maps to access 2, unchecked to 1, the same encoding used by
        // populateUI and saveDetailsToLocation. Only edit mode records the change.
        restrictedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (editingLocation) {
                    if (isChecked) {
                        locationUpdate.setAccess(2);
                    } else {
                        locationUpdate.setAccess(1);
                    }
                }
            }
        });

        comingSoonSwitch = view.findViewById(R.id.coming_soon_switch);
        hoursTextInput = view.findViewById(R.id.hours_container);
        open247Switch = view.findViewById(R.id.open_247);
        open247Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (editingLocation) {
                    locationUpdate.setOpen247(isChecked);
                }
            }
        });

        stationsTextInput = view.findViewById(R.id.stations_summary);
        stationsTextInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityCallback.showAddEditStationFragment();
            }
        });

        paymentReqSwitch = view.findViewById(R.id.requires_fee_switch);
        // The getView check skips all work when the fragment has no view. Checking reveals the
        // cost field; unchecking does not hide it again.
        paymentReqSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getView() != null) {
                    if (isChecked) {
                        costTextInput.setVisibility(View.VISIBLE);
                    }
                    if (editingLocation) {
                        locationUpdate.setCost(isChecked);
                    }
                }
            }
        });

        costTextInput = view.findViewById(R.id.cost_container);
        amenitiesTextInput = view.findViewById(R.id.amenities_container);
        // The amenities field only opens the selection dialog when AppConfig offers at least one
        // amenity; with none, or with a null list, the whole amenities table is hidden.
        if (appConfig.getAmenityOptions() != null && appConfig.getAmenityOptions().size() > 0) {
            amenitiesTextInput.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is seeded with the location's current amenities so they appear
                    // pre-checked.
                    AmenitiesSelectionDialog dialog = AmenitiesSelectionDialog.newInstance(((AddLocationActivity) getActivity()).location.getAmenities());
                    dialog.setTargetFragment(PublicLocationDetailsFragment.this, REQUEST_AMENITIES_DIALOG);
                    dialog.show(getParentFragmentManager(), null);
                }
            });
        } else {
            view.findViewById(R.id.amenities_table_layout).setVisibility(View.GONE);
        }

        reportInaccuracy = view.findViewById(R.id.report_inaccuracy);
        // Hidden by default; prepareEditingMode shows it only for existing locations.
        reportInaccuracy.setVisibility(View.GONE);
        adjustInsets();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For amenities, only an OK result with a non-null list is applied. A description result
        // is written to the field on OK, and focus is cleared in every case, including a cancel.
        if (requestCode == REQUEST_AMENITIES_DIALOG) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Amenity> array = data.getParcelableArrayListExtra(AmenitiesSelectionDialog.EXTRA_AMENITIES_ARRAYLIST);
                if (array != null) {
                    saveAmenitiesToLocation(array);
                }
            }
        } else if (requestCode == REQUEST_DESCRIPTION_DIALOG) {
            if (resultCode == Activity.RESULT_OK) {
                String descriptionText = data.getStringExtra("text");
                if (getView() != null) {
                    descriptionTextInput.getEditText().setText(descriptionText);
                }
            }
            if (getView() != null) {
                descriptionTextInput.getEditText().clearFocus();
            }
        }
    }

    @Override
    public void onPause() {
        // Writing the fields back whenever the fragment pauses keeps the typed values in the
        // activity's location while the user visits the station or map screens.
        super.onPause();
        saveDetailsToLocation();
    }

    /**
     * Each locked field gets a lock icon and is disabled. For COST only the switch is disabled and
     * no icon is set; enum values without a case, and a null list, change nothing.
     */
    private void disableLockedFields(@Nullable List<LockedField> lockedFields) {
        if (lockedFields != null) {
            for (LockedField lockedField : lockedFields) {
                switch (lockedField) {
                    case NAME:
                        locationName.setEndIconDrawable(R.drawable.ic_lock);
                        locationName.setEnabled(false);
                        break;
                    case DESCRIPTION:
                        descriptionTextInput.setEndIconDrawable(R.drawable.ic_lock);
                        descriptionTextInput.setEnabled(false);
                        break;
                    case COST:
                        paymentReqSwitch.setEnabled(false);
                        break;
                    case COST_DESCRIPTION:
                        costTextInput.setEndIconDrawable(R.drawable.ic_lock);
                        costTextInput.setEnabled(false);
                        break;
                }
            }
        }
    }

    /**
     * Copies the activity's location into every field. Hint animation is turned off around each
     * setText so the floating hint moves at once instead of animating, and is then turned back on.
     */
    private void populateUI() {
        PSLocation location = ((AddLocationActivity) getActivity()).location;
        locationName.setHintAnimationEnabled(false);
        locationName.getEditText().setText(location.getName());
        locationName.setHintAnimationEnabled(true);
        if (location.getAddress() != null) {
            addressTextInput.setHintAnimationEnabled(false);
            addressTextInput.getEditText().setText(location.getAddress());
            addressTextInput.setHintAnimationEnabled(true);
        } else if (locationAddress != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i <= locationAddress.getMaxAddressLineIndex(); i++) {
                stringBuilder.append(locationAddress.getAddressLine(i));
                if (i < locationAddress.getMaxAddressLineIndex())
                    stringBuilder.append(", ");
            }
            addressTextInput.setHintAnimationEnabled(false);
            addressTextInput.getEditText().setText(stringBuilder.toString());
            addressTextInput.setHintAnimationEnabled(true);
        }
        if (location.getParkingLevel() != null) {
            parkingLevelTextInput.getEditText().setText(location.getParkingLevel());
        }
        descriptionTextInput.setHintAnimationEnabled(false);
        descriptionTextInput.getEditText().setText(location.getDescription());
        descriptionTextInput.setHintAnimationEnabled(true);
        phoneNumberTextInput.setHintAnimationEnabled(false);
        phoneNumberTextInput.getEditText().setText(location.getPhone());
        phoneNumberTextInput.setHintAnimationEnabled(true);
        // Access value 2 is shown as the restricted switch being on.
        restrictedSwitch.setChecked(location.getAccess() == 2);
        comingSoonSwitch.setChecked(location.isComingSoon());
        hoursTextInput.setHintAnimationEnabled(false);
        hoursTextInput.getEditText().setText(location.getHours());
        hoursTextInput.setHintAnimationEnabled(true);
        open247Switch.setChecked(location.isOpen247());
        setStationString();
        costTextInput.setHintAnimationEnabled(false);
        costTextInput.getEditText().setText(location.getCostDescription());
        costTextInput.setHintAnimationEnabled(true);
        paymentReqSwitch.setChecked(location.getCost());
        // Amenity names come from AppConfig by type and are joined with ", "; a null amenity list
        // leaves the field untouched.
        if (location.getAmenities() != null) {
            String[] list = new String[location.getAmenities().size()];
            for (int i = 0; i < location.getAmenities().size(); i++) {
                Amenity amenity = location.getAmenities().get(i);
                list[i] = appConfig.getAmenityName(amenity.getType());
            }
            amenitiesTextInput.setHintAnimationEnabled(false);
            amenitiesTextInput.getEditText().setText(TextUtils.join(", ", list));
            amenitiesTextInput.setHintAnimationEnabled(true);
        }
        disableLockedFields(location.getLockedFields());
    }

    /**
     * Applies only to existing locations: it hides the coming-soon switch, shows the inaccuracy
     * report button and starts recording text edits.
     */
    private void prepareEditingMode() {
        comingSoonSwitch.setVisibility(View.GONE);
        reportInaccuracy.setVisibility(View.VISIBLE);
        reportInaccuracy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFlagLocationDialogFragment();
            }
        });
        addTextWatchers();
    }

    /**
     * Each watcher copies the field's whole text into locationUpdate after every change, so the
     * update always holds the latest full value of each edited field.
     */
    private void addTextWatchers() {
        if (locationName.getEditText() != null) {
            locationName.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    locationUpdate.setName(editable.toString());
                }
            });
        }

        if (addressTextInput.getEditText() != null) {
            addressTextInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    locationUpdate.setAddress(editable.toString());
                }
            });
        }

        if (parkingLevelTextInput.getEditText() != null) {
            parkingLevelTextInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    locationUpdate.setParkingLevel(editable.toString());
                }
            });
        }

        descriptionTextInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                locationUpdate.setDescription(editable.toString());
            }
        });

        phoneNumberTextInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                locationUpdate.setPhone(editable.toString());
            }
        });

        hoursTextInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                locationUpdate.setHours(editable.toString());
            }
        });

        costTextInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                locationUpdate.setCostDescription(editable.toString());
            }
        });
    }

    /**
     * Validates the activity's location rather than the fields, so callers run
     * saveDetailsToLocation first. Any failing check sets an error; name and address errors are
     * cleared when valid, while the stations error is cleared only by setStationString.
     */
    private boolean isLocationComplete() {
        boolean valid = true;
        PSLocation location = ((AddLocationActivity) getActivity()).location;
        if (location.getName() == null || location.getName().isEmpty()) {
            locationName.setError(getString(R.string.error_location_name));
            valid = false;
        } else {
            locationName.setErrorEnabled(false);
        }
        if (location.getAddress() == null || location.getAddress().isEmpty()) {
            addressTextInput.setError(getString(R.string.error_address));
            valid = false;
        } else {
            addressTextInput.setErrorEnabled(false);
        }
        // Both a null station list and an empty one count as missing.
        if (location.getStations() == null || location.getStations().size() == 0) {
            stationsTextInput.setError(getString(R.string.error_stations));
            valid = false;
        }
        return valid;
    }

    /**
     * Copies every text field and switch into the activity's location. Amenities are not written
     * here; saveAmenitiesToLocation stores them when the dialog returns.
     */
    private void saveDetailsToLocation() {
        PSLocation location = ((AddLocationActivity) getActivity()).location;
        location.setName(locationName.getEditText().getText().toString());
        location.setAddress(addressTextInput.getEditText().getText().toString());
        location.setParkingLevel(parkingLevelTextInput.getEditText().getText().toString());
        location.setDescription(String.valueOf(descriptionTextInput.getEditText().getText()));
        location.setPhone(String.valueOf(phoneNumberTextInput.getEditText().getText()));

        // Same access encoding as the switch listener: 2 when restricted, 1 otherwise.
        if (restrictedSwitch.isChecked()) {
            location.setAccess(2);
        } else {
            location.setAccess(1);
        }

        location.setComingSoon(comingSoonSwitch.isChecked());
        location.setHours(String.valueOf(hoursTextInput.getEditText().getText()));
        location.setOpen247(open247Switch.isChecked());
        location.setCostDescription(String.valueOf(costTextInput.getEditText().getText()));
        location.setCost(paymentReqSwitch.isChecked());
    }

    /**
     * Pads the fragment view left and right for system bars and cutouts and consumes those insets
     * so child views do not apply them again. Pads the root view at the bottom for system bars or
     * the keyboard and passes the insets on.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(requireView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view,
                                                          @NonNull WindowInsetsCompat insetsCompat) {
                Insets insets = insetsCompat.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );

                // Apply the insets paddings to the view.
                view.setPadding(insets.left, 0, insets.right, 0);

                // Return CONSUMED so the window insets are not passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }

        });
        ViewCompat.setOnApplyWindowInsetsListener(requireView().getRootView(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view,
                                                          @NonNull WindowInsetsCompat insetsCompat) {
                Insets insets = insetsCompat.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.ime()
                );

                // Apply the insets paddings to the view.
                view.setPadding(0, 0, 0, insets.bottom);

                // Returned unconsumed so other views on the root can still react to the same
                // insets.
                return insetsCompat;
            }
        });
    }

    /**
     * Shows a plural station count when stations exist. For 3 stations the quantity string for 3
     * is formatted with 3 and the stations error is cleared; otherwise the field is emptied.
     */
    private void setStationString() {
        List<Station> stationList = ((AddLocationActivity) getActivity()).location.getStations();
        if (stationList != null && stationList.size() > 0) {
            int numStations = stationList.size();
            stationsTextInput.getEditText().getText().clear();
            stationsTextInput.setErrorEnabled(false);
            TextView stationsSummary = stationsTextInput.getEditText();
            stationsSummary.setText(getResources().getQuantityString(R.plurals.number_of_stations, numStations, numStations));
        } else {
            stationsTextInput.getEditText().getText().clear();
        }
    }

    /**
     * The map lives in a child fragment inside map_container. getMapAsync attaches the tap handler
     * once the map is ready.
     */
    private void addMapFragment(GoogleMapOptions mapOptions) {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(mapOptions);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_container, mapFragment)
                .commit();
        mapFragment.getMapAsync(setClickListener);
    }

    /**
     * Any tap on the map asks the activity to open the map location editor, since the lite map
     * itself cannot be moved.
     */
    private final OnMapReadyCallback setClickListener = new OnMapReadyCallback() {

        @Override
        public void onMapReady(final GoogleMap googleMap) {
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    activityCallback.editMapLocation();
                }
            });
        }
    };

    /**
     * Overlays the pin image at the center of map_and_marker_container. A centered FrameLayout
     * child moves up by its bottom margin, so with a marker size of 40 px the 20 px margin puts
     * the image's bottom edge on the center, the camera target.
     */
    private void addMapMarker(View view) {
        ImageView greenMarker = new ImageView(getActivity());
        greenMarker.setImageResource(R.drawable.ic_add_map_marker);

        int markerHeight = getResources().getDimensionPixelSize(R.dimen.add_location_map_marker_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(markerHeight, markerHeight);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, 0, 0, markerHeight / 2);  // offset so pin is properly stemmed to location
        ((FrameLayout)view.findViewById(R.id.map_and_marker_container)).addView(greenMarker, layoutParams);
    }

    /**
     * Updates an existing location
     */
    private void submitLocationUpdate() {
        // The host must be an EditLocationActivity here. Only the recorded changes are sent, after
        // the fields are saved and the location passes validation.
        saveDetailsToLocation();
        if (isLocationComplete()) {
             ((EditLocationActivity) getActivity()).submitLocation(getView(), locationUpdate);
        } else {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.incomplete_location_details)
                    .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, null).create().show();
        }
    }

    /**
     * Disables submit before sending, which blocks repeated submissions; only a failure enables it
     * again, so after success it stays off.
     */
    private void submitLocation() {
        saveDetailsToLocation();
        if (isLocationComplete()) {
            menu.findItem(R.id.submit).setEnabled(false);
            ((AddLocationActivity) getActivity()).submitLocation(getView(), new AddLocationActivity.SubmitLocationCallback() {
                @Override
                public void onSuccess() {}

                @Override
                public void onFailure() {
                    menu.findItem(R.id.submit).setEnabled(true);
                }
            });
        } else {
            new MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.incomplete_location_details)
                    .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, null).create().show();
        }
    }

    /**
     * Stores the list both on the location and in the update. The field text joins each Amenity's
     * toString output with ", ".
     */
    private void saveAmenitiesToLocation(ArrayList<Amenity> amenities) {
        ((AddLocationActivity) getActivity()).location.setAmenities(amenities);
        locationUpdate.setAmenities(amenities);
        amenitiesTextInput.getEditText().setText(TextUtils.join(", ", amenities));
    }

    /**
     * Builds tracking info from the activity's location with a null second argument and opens the
     * report sheet seeded with that info and its name, shown on the child fragment manager.
     */
    private void showFlagLocationDialogFragment() {
        final CreateLocationTrackingInfoUseCase createLocationTrackingInfoUseCase = KoinJavaComponent.get(CreateLocationTrackingInfoUseCase.class);
        final AddLocationActivity activity = (AddLocationActivity) requireActivity();
        LocationTrackingInfo trackingInfo = createLocationTrackingInfoUseCase.invoke(activity.location,null);
        Bundle reportLocationBundle = ReportLocationBottomSheet.Companion.createArgBundle(
                new ReportLocationStartingParameters(
                        trackingInfo,
                        trackingInfo.getName()
                )
        );
        ReportLocationBottomSheet flagDialog= new ReportLocationBottomSheet();
        flagDialog.setArguments(reportLocationBundle);
        flagDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Multi-choice dialog over AppConfig's amenity options, labeled by each option's toString. OK
     * sends the selected list to the target fragment's onActivityResult with RESULT_OK and the
     * target request code; cancel returns nothing.
     */
    public static class AmenitiesSelectionDialog extends DialogFragment implements DialogInterface.OnMultiChoiceClickListener {

        /**
         * Bundle key for the amenities passed in to be pre-checked.
         */
        private static final String KEY_PRE_SELECTED_AMENITY_TYPES = "PRE_SELECTED_AMENITY_TYPES";
        /**
         * Intent extra key the host reads the chosen amenities from.
         */
        private static final String EXTRA_AMENITIES_ARRAYLIST = "AMENITIES_ARRAYLIST";

        private List<Amenity> amenityOptions;
        private AppConfig appConfig;
        private String[] amenityLabels;
        private ArrayList<Amenity> selectedAmenities;

        /**
         * A null list stores no key, so the dialog opens with nothing checked; otherwise it is
         * stored as an ArrayList.
         */
        public static AmenitiesSelectionDialog newInstance(List<Amenity> amenities) {
            Bundle args = new Bundle();
            if (amenities != null) {
                args.putParcelableArrayList(KEY_PRE_SELECTED_AMENITY_TYPES, new ArrayList<>(amenities));
            }
            AmenitiesSelectionDialog amenitiesDialog = new AmenitiesSelectionDialog();
            amenitiesDialog.setArguments(args);
            return amenitiesDialog;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            appConfig = KoinJavaComponent.get(AppConfig.class);
            amenityOptions = appConfig.getAmenityOptions();
            amenityLabels = new String[amenityOptions.size()];
            for (int i = 0; i < amenityOptions.size(); i++) {
                amenityLabels[i] = amenityOptions.get(i).toString();
            }
            selectedAmenities = new ArrayList<>();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            // setCheckedItems both produces the initial check states and seeds selectedAmenities,
            // so it must run before the user can toggle anything.
            builder.setTitle(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.amenities)
                    .setMultiChoiceItems(amenityLabels, setCheckedItems(), this)
                    .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, new Dialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra(EXTRA_AMENITIES_ARRAYLIST, selectedAmenities);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        }
                    })
                    .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null);
            return builder.create();
        }

        /**
         * For each pre-selected amenity, options with the same type are found, and an option is
         * checked only where its getName() equals a label. A repeated type in the input adds the
         * matching option to the selection more than once.
         */
        private boolean[] setCheckedItems() {
            boolean[] selectedStates = new boolean[amenityOptions.size()];
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey(KEY_PRE_SELECTED_AMENITY_TYPES)) {
                List<Amenity> preSelectedAmenities = bundle.getParcelableArrayList(KEY_PRE_SELECTED_AMENITY_TYPES);
                if (preSelectedAmenities != null) {
                    for (Amenity amenity : preSelectedAmenities) {
                        for (int j = 0; j < amenityOptions.size(); j++) {
                            if (amenityOptions.get(j).getType() == amenity.getType()) {
                                Amenity option = amenityOptions.get(j);
                                for (int i = 0; i < amenityLabels.length; i++) {
                                    if (option.getName().equals(amenityLabels[i])) {
                                        selectedStates[i] = true;
                                        selectedAmenities.add(option);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return selectedStates;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            Amenity item = findAmenityByName(amenityLabels[which]);
            if (item != null) {
                if (isChecked) {
                    selectedAmenities.add(item);
                } else if (selectedAmenities.contains(item)) {
                    selectedAmenities.remove(item);
                }
            }
        }

        /**
         * Returns the first option whose name equals the label, or null when none matches.
         */
        private Amenity findAmenityByName(String name){
            for(Amenity a : amenityOptions){
                if(a.getName().equals(name))
                    return a;
            }
            return null;
        }
    }
}
