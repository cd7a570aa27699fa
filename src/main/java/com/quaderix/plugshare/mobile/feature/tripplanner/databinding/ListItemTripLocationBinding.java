/*
 * Binds one location row of the trip planner: a MaterialCardView root with three text views for
 * connectors, location name and plugscore. inflate creates the card, optionally adds it to a
 * parent and passes it to bind. bind finds the three text views and keeps them, with the card, in
 * final fields.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quaderix.plugshare.mobile.feature.tripplanner.R;

public final class ListItemTripLocationBinding implements androidx.viewbinding.ViewBinding {

    public final android.widget.TextView plugscore;

    private final MaterialCardView rootView;

    public final android.widget.TextView connectors;

    public final android.widget.TextView locationName;

    private ListItemTripLocationBinding(@androidx.annotation.NonNull MaterialCardView rootView, @androidx.annotation.NonNull android.widget.TextView connectors, @androidx.annotation.NonNull android.widget.TextView locationName, @androidx.annotation.NonNull android.widget.TextView plugscore) {
        this.rootView = rootView;
        this.connectors = connectors;
        this.locationName = locationName;
        this.plugscore = plugscore;
    }

    /**
     * Convenience form: with no parent, the card gets no parent layout params.
     */
    @androidx.annotation.NonNull
    public static ListItemTripLocationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemTripLocationBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false; when attachToParent is true, addView below attaches the card.
        // In both cases the returned binding wraps the inflated card rather than the parent.
        android.view.View root = inflater.inflate(R.layout.list_item_trip_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemTripLocationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the current lookup so the error path reports the right id.
        int id;
        missingId:
        {
            // Order is connectors, location_name, plugscore; a null at any step skips the rest and
            // goes to the throw.
            id = R.id.connectors;
            android.widget.TextView connectors = ViewBindings.findChildViewById(rootView, id);
            if (connectors == null) {
                break missingId;
            }
            id = R.id.location_name;
            android.widget.TextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }
            id = R.id.plugscore;
            android.widget.TextView plugscore = ViewBindings.findChildViewById(rootView, id);
            if (plugscore == null) {
                break missingId;
            }
            // The cast requires the root to be a MaterialCardView, otherwise ClassCastException.
            return new ListItemTripLocationBinding((MaterialCardView) rootView, connectors, locationName, plugscore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
