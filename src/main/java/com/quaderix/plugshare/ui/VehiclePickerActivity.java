/*
 * Lets the user pick a vehicle in stages (make and model, then an optional trim, then an optional
 * color) while a preview image follows the current choice, and then saves that choice to the
 * user's account. The launch intent carries a mode, which decides whether the done button adds or
 * updates a user vehicle and what happens after a successful save. The selection handlers share
 * selectedVehicle, selectedSubtype and selectedColor. Each later section appears only when the
 * earlier choice offers trims or colors, and each header click reopens its list and hides
 * everything after it. Network callbacks use the activityActive flag to decide whether they may
 * still touch the UI.
 */
package com.quaderix.plugshare.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;
import com.brarator.plugshare.data.model.UserVehicleUpdate;
import com.brarator.plugshare.data.model.Vehicle;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class VehiclePickerActivity extends AppCompatActivity {

    /**
     * Intent extra keys. They are written by the static launch helpers and read back once in
     * onCreate.
     */
    private static final String KEY_MODE = "MODE";
    private static final String KEY_USER_VEHICLE_ID = "USER_VEHICLE_ID";

    /**
     * Distinct int values stored under KEY_MODE. The code only compares them for equality and
     * gives them no other meaning.
     */
    private static final int MODE_ADD_VEHICLE = 637;
    private static final int MODE_NEW_REGISTRATION = 371;
    private static final int MODE_UPDATE_VEHICLE = 702;

    private static String TAG = "VehiclePickerActivity";
    private static final float VEHICLE_FADE_ALPHA = 0.75f;

    /**
     * True only between onStart and onStop. Repository callbacks check it so that a response
     * arriving while the activity is stopped changes no views and does not finish the activity.
     */
    private boolean activityActive;

    private View progressBarContainer;
    private ImageView vehicleImage;
    private View vehicleHeader;
    private TextView vehicleName;
    private ImageView selectVehicleIndicator;
    private ExpandableListView vehicleListView;
    private View trimHeader;
    private TextView trimName;
    private ImageView selectTrimIndicator;
    private ListView trimListView;
    private View colorHeader;
    private TextView colorName;
    private ImageView selectColorIndicator;
    private ListView colorListView;
    private ProgressBar progressSpinner;
    private View doneButtonContainer;

    /**
     * One of the MODE_ constants, read from the intent in onCreate and constant after that.
     */
    private int mode;
    private Vehicle.Color selectedColor;
    private Vehicle.Subtype selectedSubtype;
    private Vehicle selectedVehicle;
    /**
     * Server id of the user vehicle being edited in update mode, or -1 when the intent did not
     * supply one.
     */
    private int userVehicleIdToUpdate;

    private String vehicleDescription;

    /**
     * Maps a vehicle group name to the vehicles in it. The expandable adapter receives this same
     * map and sorts its lists in place, so onGroupClick sees the sorted order when it reads the
     * map.
     */
    private HashMap<String, ArrayList<Vehicle>> organizedVehicles;

    /**
     * Returns the intent without starting it, so the caller can launch it and receive RESULT_OK
     * once the vehicle is saved.
     */
    public static Intent getIntentForAddVehicle(Context context) {
        Intent intent = new Intent(context, VehiclePickerActivity.class);
        intent.putExtra(KEY_MODE, MODE_ADD_VEHICLE);
        return intent;
    }

    /**
     * Besides the mode, carries the id of the user vehicle that the done button will overwrite.
     */
    public static Intent getIntentForUpdateVehicle(Context context, int userVehicleId) {
        Intent intent = new Intent(context, VehiclePickerActivity.class);
        intent.putExtra(KEY_MODE, MODE_UPDATE_VEHICLE);
        intent.putExtra(KEY_USER_VEHICLE_ID, userVehicleId);
        return intent;
    }

    /**
     * Starts the activity directly. After a successful save in this mode it also applies default
     * outlet preferences and opens the filter screen.
     */
    public static void startForNewRegistration(Context context) {
        Intent intent = new Intent(context, VehiclePickerActivity.class);
        intent.putExtra(KEY_MODE, MODE_NEW_REGISTRATION);
        context.startActivity(intent);
    }

    /* =======================
     * Lifecycle Events
     * ======================= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_picker);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.gradient_vertical_black_transparent);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is handled by onSupportNavigateUp, which finishes without setting a result.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no mode extra the activity behaves as an update. With no id extra the id is -1, and
        // the update branch in onDonePressed then sends no request.
        mode = getIntent().getIntExtra(KEY_MODE, MODE_UPDATE_VEHICLE);
        userVehicleIdToUpdate = getIntent().getIntExtra(KEY_USER_VEHICLE_ID, -1);

        /* Set up the UI */
        vehicleImage = findViewById(R.id.vehicle_image);
        progressBarContainer = findViewById(R.id.progress_bar_container);
        // A null URL shows the bundled placeholder image until a vehicle is chosen.
        loadVehicleImage(null);

        vehicleHeader = findViewById(R.id.vehicle_header);
        vehicleHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVehicleHeaderClick();
            }
        });
        vehicleName = findViewById(R.id.vehicle_name);
        selectVehicleIndicator = findViewById(R.id.select_vehicle_indicator);
        selectVehicleIndicator.setVisibility(View.GONE);
        vehicleListView = findViewById(R.id.vehicle_list_view);
        // The group rows draw their own expand and collapse arrows in their indicator view, so the
        // built-in group indicator is removed.
        vehicleListView.setGroupIndicator(null);

        trimHeader = findViewById(R.id.trim_header);
        // At start only the vehicle section is shown. Trim, color, spinner and done button stay
        // hidden until a selection handler reveals them.
        trimHeader.setVisibility(View.GONE);
        trimHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTrimHeaderClick();
            }
        });
        trimName = findViewById(R.id.trim_name);
        selectTrimIndicator = findViewById(R.id.select_trim_indicator);
        selectTrimIndicator.setVisibility(View.GONE);
        trimListView = findViewById(R.id.trim_list_view);
        trimListView.setVisibility(View.GONE);

        colorHeader = findViewById(R.id.color_header);
        colorHeader.setVisibility(View.GONE);
        colorHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onColorHeaderClick();
            }
        });
        colorName = findViewById(R.id.color_name);
        selectColorIndicator = findViewById(R.id.select_color_indicator);
        selectColorIndicator.setVisibility(View.GONE);
        colorListView = findViewById(R.id.color_list_view);
        colorListView.setVisibility(View.GONE);

        progressSpinner = findViewById(R.id.progress_spinner);
        progressSpinner.setVisibility(View.GONE);

        doneButtonContainer = findViewById(R.id.done_button_container);
        // The vehicle list is filled later, from the asynchronous callback in loadAndSortVehicles.
        doneButtonContainer.setVisibility(View.GONE);

        /* Load and show the vehicles */
        loadAndSortVehicles();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu, which holds the skip item, is inflated only for new registrations, so other
        // modes show no skip action.
        if (mode == MODE_NEW_REGISTRATION) {
            getMenuInflater().inflate(R.menu.vehicle_picker_activity, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip closes the screen without calling setResult, so the caller gets the default
        // cancelled result and nothing is saved.
        if (item.getItemId() == R.id.skip) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityActive = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() is called before delegating, so up navigation always just closes this screen
        // and does not rebuild a parent.
        finish();
        return super.onSupportNavigateUp();
    }

    /* =======================
     * Event Handlers
     * ======================= */

    private void colorSelected(Vehicle.Color color) {
        BaseApplication.firebaseCrashlytics.log("Color selected - " + color.getName());
        selectedColor = color;

        // Picks the preview in this order: the color's own image, then the vehicle's default
        // image, then the bundled placeholder. Example: a color with no image on a vehicle that
        // has a default image shows the default image.
        if (color.getImg() == null) {
            if (selectedVehicle.getDefaultImg() == null) {
                BaseApplication.firebaseCrashlytics.log("No vehicle image available");
                loadVehicleImage(null);
            } else {
                loadVehicleImage(selectedVehicle.getDefaultImg());
            }
        } else {
            loadVehicleImage(selectedColor.getImg());
        }

        colorName.setText(color.getName());
        selectColorIndicator.setVisibility(View.VISIBLE);
        // Selecting a color completes the flow, because no stage follows color, so the done button
        // is shown right away.
        colorListView.setVisibility(View.GONE);

        /* Make the done button visible */
        setDoneButtonVisibility(true);
    }

    private void subtypeSelected(Vehicle.Subtype subtype) {
        BaseApplication.firebaseCrashlytics.log("Trim selected - " + subtype.getName());
        selectedSubtype = subtype;
        // The previous color is cleared because a color picked for another trim may not belong to
        // this one.
        selectedColor = null;
        trimName.setText(subtype.getName());
        selectTrimIndicator.setVisibility(View.VISIBLE);
        // Subtype colors take priority over vehicle colors. When neither list has entries the
        // choice is complete and the default image is shown. A null default image falls back to
        // the placeholder inside loadVehicleImage.
        trimListView.setVisibility(View.GONE);

        /* See if there are any colors at the subtype level */
        if (selectedSubtype.getColors() != null && selectedSubtype.getColors().size() > 0) {
            showColorSection(selectedSubtype.getColors());
        }

        /* See if there are any colors at the vehicle level */
        else if (selectedVehicle.getColors() != null && selectedVehicle.getColors().size() > 0) {
            showColorSection(selectedVehicle.getColors());
        }

        /* Fallback to just showing the default vehicle image */
        else {
            loadVehicleImage(selectedVehicle.getDefaultImg());

            /* Make the done button visible */
            setDoneButtonVisibility(true);
        }
    }

    private void vehicleSelected(Vehicle vehicle) {
        BaseApplication.firebaseCrashlytics.log("Vehicle selected - " + vehicle.getName());
        selectedVehicle = vehicle;
        // Both later choices are reset so that a trim or color picked for an earlier vehicle is
        // never sent with this one.
        selectedSubtype = null;
        selectedColor = null;
        vehicleName.setText(vehicle.getName());
        selectVehicleIndicator.setVisibility(View.VISIBLE);
        // The order of checks is: trims first, then vehicle-level colors, then done. When trims
        // exist the color section waits for subtypeSelected, even if the vehicle also has colors.
        vehicleListView.setVisibility(View.GONE);

        /* See if there are any subtypes */
        if (selectedVehicle.getSubtypes() != null && selectedVehicle.getSubtypes().size() > 0) {
            trimHeader.setVisibility(View.VISIBLE);
            TrimListAdapter adapter = new TrimListAdapter(selectedVehicle.getSubtypes());
            trimListView.setAdapter(adapter);
            trimListView.setOnItemClickListener(adapter);
            trimListView.setVisibility(View.VISIBLE);
        }

        /* See if there are any colors at the vehicle level */
        else if (selectedVehicle.getColors() != null && selectedVehicle.getColors().size() > 0) {
            showColorSection(selectedVehicle.getColors());
        }

        /* Fallback to just showing the default vehicle image */
        else {
            loadVehicleImage(selectedVehicle.getDefaultImg());

            /* Make the done button visible */
            setDoneButtonVisibility(true);
        }
    }

    /**
     * Handles the done button click
     * @param view The view that was clicked
     */
    public void onDonePressed(final View view) {
        BaseApplication.firebaseCrashlytics.log("Vehicle chosen for mode: " + mode);

        /* Set the UI */
        progressSpinner.setVisibility(View.VISIBLE);
        // The done button is hidden while the request is in flight and made visible again only in
        // the failure callbacks.
        view.setVisibility(View.GONE);

        // The signed-in user supplies the id for the request. The success handlers also update
        // this object's cached vehicle list.
        final User user = BaseApplication.cognitoUserController.getUser();

        /* Construct the user vehicle update */
        UserVehicleUpdate update = new UserVehicleUpdate.Builder(selectedVehicle)
                .setSubtype(selectedSubtype)
                .setColor(selectedColor)
                .setDescription(vehicleDescription)
                .build();

        // Adding and new registration share one branch through case fall-through. The only
        // difference is the mode check inside onSuccess.
        switch (mode) {
            /* If we are adding a vehicle... */
            case MODE_ADD_VEHICLE:
            /* If this is a new registration... */
            case MODE_NEW_REGISTRATION:
                // The same callback is used for both modes. It reads mode again because the
                // new-registration extras must run before this activity finishes.
                BaseApplication.plugShareRepository.addUserVehicle(user.getId(), update,
                        new ServiceCallback<UserVehicle>() {
                            @Override
                            public void onSuccess(UserVehicle userVehicle) {
                                // A response that arrives after onStop is dropped, so the cached
                                // vehicle list is not changed and the activity does not finish.
                                if (!activityActive) return;

                                progressSpinner.setVisibility(View.GONE);
                                // The returned vehicle is appended to the in-memory user so that
                                // other screens see it without reloading the user.
                                user.getVehicles().add(userVehicle);

                                // For new users the outlet filter starts from the defaults of the
                                // chosen vehicle profile, and the filter screen is opened before
                                // this one closes.
                                if (mode == MODE_NEW_REGISTRATION) {
                                    /* Set the outlets to the default based on the user vehicle profile */
                                    BaseApplication.appDataController.setOutletPreferences(
                                            VehiclePickerActivity.this, userVehicle.getDefaultOutlets());

                                    /* Show the filter activity for new users */
                                    showNewUserFilterActivity();
                                }

                                /* Let the previous activity know we were successful */
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                if (!activityActive) return;

                                progressSpinner.setVisibility(View.GONE);
                                view.setVisibility(View.VISIBLE);
                                Toast.makeText(VehiclePickerActivity.this,
                                        R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;

            /* If we are updating a vehicle... */
            case MODE_UPDATE_VEHICLE:
                // Only a positive id leads to a request. The -1 default from onCreate therefore
                // never reaches updateUserVehicle.
                if (userVehicleIdToUpdate > 0) {
                    BaseApplication.plugShareRepository.updateUserVehicle(user.getId(), userVehicleIdToUpdate, update,
                            new ServiceCallback<UserVehicle>() {
                                @Override
                                public void onSuccess(UserVehicle userVehicle) {
                                    if (!activityActive) return;

                                    /* Remove the previous version of the user vehicle */
                                    List<UserVehicle> vehicles = user.getVehicles();
                                    // The loop scans the whole list and keeps the last entry whose
                                    // id matches. That entry is removed after the loop, because
                                    // removing it inside the for-each would break the iteration.
                                    UserVehicle vehicleToRemove = null;
                                    for (UserVehicle vehicle : vehicles) {
                                        if (vehicle.getId() == userVehicleIdToUpdate) {
                                            vehicleToRemove = vehicle;
                                        }
                                    }
                                    if (vehicleToRemove != null) {
                                        vehicles.remove(vehicleToRemove);
                                    }

                                    /* Add the new version of the user vehicle */
                                    vehicles.add(userVehicle);

                                    /* Let the previous activity know we were successful */
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailure(String msg) {
                                    if (!activityActive) return;
                                    progressSpinner.setVisibility(View.GONE);
                                    view.setVisibility(View.VISIBLE);
                                    Toast.makeText(VehiclePickerActivity.this, R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                break;
        }
    }

    /* =======================
     * Misc Private Methods
     * ======================= */

    /**
     * Loads the vehicles and organizes them by their vehicle group
     */
    private void loadAndSortVehicles() {
        // Marks the app busy for Espresso until the vehicle request returns. Both callbacks
        // decrement the counter, so tests do not hang on failure.
        PSApplication.espressoIdlingResource.increment();
        BaseApplication.plugShareRepository.getVehicles(BaseApplication.appDataController.getLocaleId(),
                new ServiceCallback<List<Vehicle>>() {
            @Override
            public void onFailure(String msg) {
                // On failure the list stays hidden, because vehicleListView is made visible only
                // in onSuccess.
                Toast.makeText(VehiclePickerActivity.this, R.string.general_error_network_request, Toast.LENGTH_SHORT)
                        .show();
                PSApplication.espressoIdlingResource.decrement();
            }

            @Override
            public void onSuccess(List<Vehicle> vehicles) {
                // A new map is built on each load, so a repeated call does not duplicate entries.
                organizedVehicles = new HashMap<>();

                /* Organize the sections and vehicles */
                for (Vehicle vehicle : vehicles) {

                    /* Only allow vehicle ID 0 for new registrations */
                    if (vehicle.getId() == 0 && (vehicle.getId() != 0 || mode != MODE_NEW_REGISTRATION)) continue;

                    // Groups are created lazily, so every list in the map has at least one
                    // vehicle. The adapter relies on this when it reads get(0) for single-vehicle
                    // groups.
                    ArrayList<Vehicle> vehicleGroup = organizedVehicles.get(vehicle.getGroup());
                    if (vehicleGroup == null) {
                        vehicleGroup = new ArrayList<>();
                        organizedVehicles.put(vehicle.getGroup(), vehicleGroup);
                    }

                    vehicleGroup.add(vehicle);
                }

                /* Set the list adapter */
                VehicleMakeModelExpandableListAdapter adapter = new VehicleMakeModelExpandableListAdapter(organizedVehicles);
                // The adapter serves as the data source and also as the click and expand listener,
                // so selection and the one-open-group rule share its state.
                vehicleListView.setAdapter(adapter);
                vehicleListView.setOnGroupClickListener(adapter);
                vehicleListView.setOnChildClickListener(adapter);
                vehicleListView.setOnGroupExpandListener(adapter);
                vehicleListView.setVisibility(View.VISIBLE);

                PSApplication.espressoIdlingResource.decrement();
            }
        });
    }

    /**
     * Load the image of the vehicle selected
     * @param url The URL to load
     */
    private void loadVehicleImage(String url) {
        if (url != null) {
            // While a remote image loads, the current image is dimmed to 0.75 alpha under a
            // progress overlay. Both Picasso callbacks restore full alpha and hide the overlay.
            vehicleImage.setAlpha(VEHICLE_FADE_ALPHA);
            progressBarContainer.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(url)
                    .noFade()
                    .noPlaceholder()
                    .into(vehicleImage, new Callback() {
                        @Override
                        public void onError() {
                            // The overlay is set INVISIBLE rather than GONE, so it keeps its space
                            // in the layout.
                            vehicleImage.setAlpha(1.0F);
                            progressBarContainer.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onSuccess() {
                            vehicleImage.setAlpha(1.0F);
                            progressBarContainer.setVisibility(View.INVISIBLE);
                        }
                    });
        } else {
            try {
                // The placeholder comes from the app's assets. A read failure is only printed, and
                // the current image then stays in place.
                InputStream ims = getAssets().open("vehicle_images/unset_vehicle_photo.png");
                Drawable d = Drawable.createFromStream(ims, null);
                ims.close();
                vehicleImage.setImageDrawable(d);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Callback when the color header is selected
     */
    private void onColorHeaderClick() {
        // Reopening the color list withdraws the done button until a color is picked again. The
        // earlier selectedColor value stays in the field until then.
        setDoneButtonVisibility(false);
        colorName.setText(getString(R.string.select_color_prompt));
        selectColorIndicator.setVisibility(View.GONE);
        colorListView.setVisibility(View.VISIBLE);
    }

    /**
     * Callback when the trim header is selected
     */
    private void onTrimHeaderClick() {
        // The color section is hidden because it depends on the trim. subtypeSelected shows it
        // again if the new trim or the vehicle has colors.
        setDoneButtonVisibility(false);
        colorHeader.setVisibility(View.GONE);
        colorListView.setVisibility(View.GONE);
        trimName.setText(R.string.select_trim_prompt);
        selectTrimIndicator.setVisibility(View.GONE);
        trimListView.setVisibility(View.VISIBLE);
    }

    /**
     * Callback when the vehicle header is selected
     */
    private void onVehicleHeaderClick() {
        // Reopening the vehicle list hides every later section, including their lists, so no stale
        // trim or color options stay visible.
        setDoneButtonVisibility(false);
        trimHeader.setVisibility(View.GONE);
        trimListView.setVisibility(View.GONE);
        colorHeader.setVisibility(View.GONE);
        colorListView.setVisibility(View.GONE);
        vehicleName.setText(R.string.select_vehicle_prompt);
        selectVehicleIndicator.setVisibility(View.GONE);
        vehicleListView.setVisibility(View.VISIBLE);
        // The preview falls back to the placeholder because no vehicle is chosen any more.
        loadVehicleImage(null);
    }

    /**
     * Sets the visibility of the done button
     * @param visible Whether or not it should be visible
     */
    private void setDoneButtonVisibility(boolean visible) {
        if (visible) {
            doneButtonContainer.setVisibility(View.VISIBLE);
        } else {
            doneButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the color section of the page and sets up the color list view
     * @param colors The list of colors
     */
    private void showColorSection(List<Vehicle.Color> colors) {
        // Every caller checks that the list has at least one color, so colors.get(0) below always
        // has an element.
        colorHeader.setVisibility(View.VISIBLE);
        colorName.setText(R.string.select_color_prompt);
        ColorListAdapter adapter = new ColorListAdapter(colors);
        colorListView.setAdapter(adapter);
        colorListView.setOnItemClickListener(adapter);
        colorListView.setVisibility(View.VISIBLE);
        // The first color's image is shown as an initial preview before any color is tapped. If
        // that image is null, the placeholder is shown.
        loadVehicleImage(colors.get(0).getImg());
    }

    /**
     * Shows the filter activity for new users
     */
    private void showNewUserFilterActivity() {
        // The true flag is passed only from the new-registration path in onDonePressed.
        FilterPreferenceActivity.start(this, true);
    }


    /* =======================
     * Inner Classes
     * ======================= */

    private class ColorListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        /**
         * Color rows for the current trim or vehicle. The adapter is also the click listener, so a
         * tap maps its position directly to colorSelected.
         */
        List<Vehicle.Color> colors;

        public ColorListAdapter(List<Vehicle.Color> colors) {
            this.colors = colors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids. This is enough because a new adapter is built each time the
            // color list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            // Recycled rows are reused when the list view supplies one, and a row is inflated only
            // when none is given.
            if (listItem == null) {
                listItem = getLayoutInflater().inflate(
                        R.layout.vehicle_picker_list_item, parent, false);
            }

            Vehicle.Color color = (Vehicle.Color) getItem(position);
            ImageView indicator = listItem.findViewById(R.id.indicator);
            // The hex value is stored without a leading '#', so one is added before
            // Color.parseColor.
            if (color.getHex() != null) {
                indicator.setBackgroundColor(Color.parseColor("#" + color.getHex()));
            }

            TextView nameText = listItem.findViewById(R.id.name);
            nameText.setText(color.getName());

            return listItem;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Vehicle.Color color = (Vehicle.Color) getItem(position);
            colorSelected(color);
        }
    }

    /**
     * Trim rows for the selected vehicle. It shares the row layout with the other lists, and a tap
     * goes to subtypeSelected.
     */
    private class TrimListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        List<Vehicle.Subtype> trims;

        public TrimListAdapter(List<Vehicle.Subtype> trims) {
            this.trims = trims;
        }

        @Override
        public int getCount() {
            return trims.size();
        }

        @Override
        public Object getItem(int position) {
            return trims.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null) {
                listItem = getLayoutInflater().inflate(
                        R.layout.vehicle_picker_list_item, parent, false);
            }

            ImageView indicator = listItem.findViewById(R.id.indicator);
            // The color swatch view is made invisible rather than gone, so trim names line up with
            // names in the other lists.
            indicator.setVisibility(View.INVISIBLE);
            Vehicle.Subtype trim = trims.get(position);
            TextView nameText = listItem.findViewById(R.id.name);
            nameText.setText(trim.getName());

            return listItem;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Vehicle.Subtype trim = trims.get(position);
            subtypeSelected(trim);
        }
    }

    /**
     * Shows vehicles grouped by group name. A group holding one vehicle appears as that vehicle's
     * own row with no children, and a larger group expands to list its models. It also acts as the
     * click and expand listener, so only one group is open at a time.
     */
    private class VehicleMakeModelExpandableListAdapter extends BaseExpandableListAdapter
            implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
            ExpandableListView.OnGroupExpandListener {

        /**
         * Holds the row's two views in the row tag, so group rows skip repeated findViewById calls
         * when they are recycled.
         */
        private class VehicleViewHolder {
            ImageView indicator;
            TextView name;

            public VehicleViewHolder(View view) {
                indicator = view.findViewById(R.id.indicator);
                name = view.findViewById(R.id.name);
            }
        }

        HashMap<String, ArrayList<Vehicle>> vehicles;
        List<String> groups;
        /**
         * Position of the group expanded last, or -1 before any expansion. onGroupExpand uses it
         * to collapse that group when another one opens.
         */
        private int lastExpandedGroupPosition = -1;

        public VehicleMakeModelExpandableListAdapter(HashMap<String, ArrayList<Vehicle>> vehicles) {
            this.vehicles = vehicles;

            /* Sort the groups and put special groups at the top and bottom */
            groups = new ArrayList<>(vehicles.keySet());
            // Groups sort in natural String order, then "None" moves to the top and "Other" to the
            // end. Example: Audi, None, Other, Tesla becomes None, Audi, Tesla, Other.
            Collections.sort(groups);
            if (groups.contains("None")) {
                groups.remove("None");
                groups.add(0, "None");
            }
            if (groups.contains("Other")) {
                groups.remove("Other");
                groups.add(groups.size(), "Other");
            }

            /* Sort each group by model */
            for (String group : groups) {
                ArrayList<Vehicle> groupVehicles = vehicles.get(group);
                // Vehicles in a group sort by model name, ignoring case, in place inside the
                // shared map. Single-vehicle lists are left alone.
                if (groupVehicles.size() > 1) {
                    Collections.sort(groupVehicles, new Comparator<Vehicle>() {
                        @Override
                        public int compare(Vehicle o1, Vehicle o2) {
                            return o1.getModel().toLowerCase().compareTo(o2.getModel().toLowerCase());
                        }
                    });
                }
            }
        }

        /* =======================
         * Group Logic
         * ======================= */

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions and stay stable, because the groups list is fixed after the
            // constructor.
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null) {
                listItem = getLayoutInflater().inflate(
                        R.layout.vehicle_picker_list_item, parent, false);
                listItem.setTag(new VehicleViewHolder(listItem));
            }

            String group = groups.get(groupPosition);

            VehicleViewHolder viewHolder = (VehicleViewHolder) listItem.getTag();

            /* If there is only one in the group, then treat the vehicle name as the main title */
            if (getChildrenCount(groupPosition) == 0) {
                // getChildrenCount reports 0 only for single-vehicle groups, so get(0) names that
                // vehicle. The indicator is cleared because the row cannot expand.
                Vehicle vehicle = vehicles.get(group).get(0);
                viewHolder.name.setText(vehicle.getName());
                viewHolder.indicator.setImageDrawable(null);
            } else {
                viewHolder.name.setText(group);
                if (isExpanded) {
                    // The arrow reflects the expanded state passed in by the list view, which
                    // redraws the row on every expand and collapse.
                    viewHolder.indicator.setImageResource(R.drawable.ic_expand_less_24dp);
                } else {
                    viewHolder.indicator.setImageResource(R.drawable.ic_expand_more_24dp);
                }
            }

            return listItem;
        }

        @Override
        public boolean hasStableIds() {
            // Stable ids hold because group ids are fixed positions and child ids are vehicle ids.
            return true;
        }

        /* =======================
         * Child Logic
         * ======================= */

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            String key = groups.get(groupPosition);
            return vehicles.get(key).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            String key = groups.get(groupPosition);
            // Child ids are the vehicles' own ids, not their positions.
            return vehicles.get(key).get(childPosition).getId();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View listItem = convertView;
            if (listItem == null) {
                listItem = getLayoutInflater().inflate(
                        R.layout.vehicle_picker_list_item, parent, false);
                listItem.setTag(new VehicleViewHolder(listItem));
            }

            String key = groups.get(groupPosition);
            Vehicle vehicle = vehicles.get(key).get(childPosition);

            /* Hide the indicator kind of hack style */
            VehicleViewHolder viewHolder = (VehicleViewHolder) listItem.getTag();
            // Child rows hide the indicator and indent the model name by twice the keyline. This
            // sets them apart from group rows, which show the full vehicle name or the group name.
            viewHolder.indicator.setVisibility(View.INVISIBLE);

            /* Load the vehicle information */
            viewHolder.name.setText(vehicle.getModel());

            /* Indent the vehicle model */
            viewHolder.name.setPadding(getResources().getDimensionPixelSize(R.dimen.keyline_1) * 2, 0, 0, 0);

            return listItem;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = groups.get(groupPosition);
            // A single-vehicle group reports 0 children. Example: 1 vehicle gives 0, 3 vehicles
            // give 3, so the list view never expands a group of one.
            int numVehicles =  vehicles.get(key).size();

            /* If there is only one vehicle in the group, treat the vehicle name as the title */
            return numVehicles == 1 ? 0 : numVehicles;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /* =======================
         * Event Listeners
         * ======================= */

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            // Returning true marks the click as handled.
            vehicleSelected(getVehicle(groupPosition, childPosition));
            return true;
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            String key = (String) getGroup(groupPosition);
            // A single vehicle is chosen straight from the group row. Returning true stops the
            // list view from trying to expand it, and returning false for larger groups lets the
            // normal expand and collapse happen.
            ArrayList<Vehicle> vehicles = organizedVehicles.get(key);

            /* If there is only one vehicle in the group, then treat it as a vehicle selected */
            if (vehicles.size() == 1) {
                vehicleSelected(vehicles.get(0));
                return true;
            }

            return false;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            /* Collapse other visible items */
            if (lastExpandedGroupPosition != -1
                    && lastExpandedGroupPosition != groupPosition) {
                // Collapsing the previous group keeps at most one group open. Re-expanding the
                // same group leaves it open.
                vehicleListView.collapseGroup(lastExpandedGroupPosition);
            }

            /* Remember which group was expanded */
            lastExpandedGroupPosition = groupPosition;
        }

        /* =======================
         * Vehicle Lookup
         * ======================= */

        /**
         * Gets the vehicle object for the given position
         * @param group Group position
         * @param child Child position
         * @return The vehicle object, or null if child is negative
         */
        public Vehicle getVehicle(int group, int child) {
            String key = groups.get(group);
            ArrayList<Vehicle> vehicles = this.vehicles.get(key);
            // A negative child position yields null rather than an exception. Group positions are
            // not checked, so they must be valid.
            if (child >= 0) {
                return vehicles.get(child);
            } else {
                return null;
            }
        }

    }

}
