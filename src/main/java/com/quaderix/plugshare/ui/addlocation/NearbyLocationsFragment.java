/*
 * Shows the locations already on record near the one the user is adding, so the user can open one,
 * cancel, or keep adding. newInstance packs the list into the fragment arguments, and onCreate
 * reads it back into locations. onAttach keeps the host activity as activityCallback, which gets
 * the title in onStart and both button choices. The inner adapter binds each location's icon, name
 * and address, plus its distance to the host's pending location when that is known. Tapping a row
 * opens the detail screen for that location's id.
 */
package com.quaderix.plugshare.ui.addlocation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.PSLocationHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * A fragment to display a list of locations already added near the one a user is adding
 */
public class NearbyLocationsFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the location list and onCreate reads it back.
     */
    private static final String EXTRA_LOCATIONS_ARRAY = "locations_array";

    interface NearbyLocationFragmentListener {
        void onCancelNearbySelected();

        void onContinueAddingNearbySelected();
    }

    /**
     * Host activity, set in onAttach before onStart and before the view's buttons can be clicked,
     * so the calls on it below always find it set.
     */
    private AddLocationActivity.AddLocationFragmentCallbacks activityCallback;

    /**
     * Read by the adapter for the row count, for binding and for clicks; stays null if the
     * fragment has no arguments, so build it through newInstance.
     */
    private List<PSLocation> locations;

    /**
     * Creates a new instance of {@link NearbyLocationsFragment}.
     */
    public static NearbyLocationsFragment newInstance(List<PSLocation> locations) {
        NearbyLocationsFragment fragment = new NearbyLocationsFragment();
        Bundle bundle = new Bundle();
        // putParcelableArrayList takes an ArrayList, so any List passed in is first copied into
        // one.
        bundle.putParcelableArrayList(EXTRA_LOCATIONS_ARRAY, new ArrayList<>(locations));
        // Arguments are kept when the system recreates the fragment, so onCreate can restore the
        // list without this factory running again.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is made on getActivity(); a host that does not implement the callbacks fails
        // here with a ClassCastException naming the context.
        try {
            activityCallback = (AddLocationActivity.AddLocationFragmentCallbacks) getActivity();
        }
        catch (ClassCastException e) {
            // The host activity does not implement the required callback interface, throw an exception.
            throw new ClassCastException(context + "must implement NearbyLocationFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            locations = args.getParcelableArrayList(EXTRA_LOCATIONS_ARRAY);
        }
    }

    @androidx.annotation.Nullable @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_nearby_locations, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title is set again each time this screen comes back to the
        // front.
        activityCallback.updateTitle(R.string.title_nearby_locations);
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built only now because its constructor reads fields of the attached host
        // activity.
        recyclerView.setAdapter(new LocationsListAdapter());

        Button cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityCallback.onCancelNearbySelected();
            }
        });

        Button continueAdding = view.findViewById(R.id.continue_adding);
        continueAdding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityCallback.onContinueAddingNearbySelected();
            }
        });

        adjustInsets();
    }

    private void adjustInsets() {
        View root = requireView();
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @Override
            public @NonNull WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Combines system bars and display cutout so the side padding also clears a notch
                // in landscape.
                Insets systemBars = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // Top padding stays 0 and the insets are returned unconsumed, so views further
                // down the tree still receive them.
                v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                return insets;
            }
        });
    }

    /**
     * Displays a list of existing locations in a recycler view
     */
    private class LocationsListAdapter extends RecyclerView.Adapter<LocationsListAdapter.ViewHolder> {

        //viewHolder class
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView icon;
            TextView locationName;
            TextView locationAddress;
            TextView distance;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                locationName = itemView.findViewById(R.id.location_name);
                locationAddress = itemView.findViewById(R.id.location_address);
                distance = itemView.findViewById(R.id.distance);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Maps the tapped row back to its index in locations, the same list
                // onBindViewHolder used.
                PSLocation pSLocation = locations.get(getAdapterPosition());
                Intent intent = new Intent(requireContext(), LocationDetailActivity.class);
                // Only the id is passed; the detail screen has to load the rest of the location
                // itself.
                intent.putExtra("KEY_PS_LOCATION_ID", pSLocation.getId());
                startActivity(intent);
            }
        }

        private final SharedPreferences sharedPreferences;
        private final PSLocation potentialPSLocation;

        public LocationsListAdapter() {
            sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);
            // The host must be an AddPublicLocationActivity, because its location field is read
            // here; when that field is null no row shows a distance.
            potentialPSLocation = ((AddPublicLocationActivity)getActivity()).location;
        }

        @Override
        public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_basic_location, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            PSLocation pSLocation = locations.get(position);

            //set values:
            viewHolder.icon.setImageResource(PSLocationHelper.getMapMarkerIconResId(pSLocation.getIconType()));
            viewHolder.locationName.setText(pSLocation.getName());
            viewHolder.locationName.setContentDescription(pSLocation.getName());
            viewHolder.locationAddress.setText(pSLocation.getAddress());
            viewHolder.locationAddress.setContentDescription(pSLocation.getAddress()); 

            // Distance is shown only when the location being added is known
            if (potentialPSLocation != null) {

                // The provider string only labels the Location object; only the coordinates affect
                // distanceTo.
                Location locationPotential = new Location("plugshare");
                locationPotential.setLatitude(potentialPSLocation.getLatitude());
                locationPotential.setLongitude(potentialPSLocation.getLongitude());

                Location locationExisting = new Location("plugshare");
                locationExisting.setLatitude(pSLocation.getLatitude());
                locationExisting.setLongitude(pSLocation.getLongitude());

                // distanceTo returns meters as a float, and UnitsHelper turns them into text in
                // the units saved in preferences; two points 0.01 degree of latitude apart come to
                // about 1,113 m.
                viewHolder.distance.setText(UnitsHelper.getPreferredUnitsDistanceString(getActivity(), sharedPreferences, locationPotential.distanceTo(locationExisting)));
                viewHolder.distance.setContentDescription(UnitsHelper.getPreferredUnitsDistanceString(getActivity(), sharedPreferences, locationPotential.distanceTo(locationExisting)));
                viewHolder.distance.setVisibility(View.VISIBLE);
            }
            else {
                // GONE also removes the view's space from the row, not just its content.
                viewHolder.distance.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }
    }
}
