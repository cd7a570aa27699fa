/*
 * Binds one trip row: a LinearLayout root with two text views, trip name and trip summary. Both
 * inflate methods end in bind. bind looks the two views up by id and fails with a
 * NullPointerException carrying the resource name if either one is absent.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.tripplanner.R;

public final class ListItemTripOverviewBinding implements androidx.viewbinding.ViewBinding {

    private final LinearLayout rootView;

    public final android.widget.TextView tripName;

    public final android.widget.TextView tripSummary;

    private ListItemTripOverviewBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull android.widget.TextView tripName, @androidx.annotation.NonNull android.widget.TextView tripSummary) {
        this.rootView = rootView;
        this.tripName = tripName;
        this.tripSummary = tripSummary;
    }

    @androidx.annotation.NonNull
    public static ListItemTripOverviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemTripOverviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned binding always wraps this row; attaching is done
        // separately below.
        android.view.View root = inflater.inflate(R.layout.list_item_trip_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemTripOverviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup; on failure it still holds the id that was not found.
        int id;
        missingId:
        {
            // trip_name is checked before trip_summary, so a layout lacking both reports
            // trip_name.
            id = R.id.trip_name;
            android.widget.TextView tripName = ViewBindings.findChildViewById(rootView, id);
            if (tripName == null) {
                break missingId;
            }
            id = R.id.trip_summary;
            android.widget.TextView tripSummary = ViewBindings.findChildViewById(rootView, id);
            if (tripSummary == null) {
                break missingId;
            }
            return new ListItemTripOverviewBinding((LinearLayout) rootView, tripName, tripSummary);
        }
        // Turns the int id, for example that of trip_summary, into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
