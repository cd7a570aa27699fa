/*
 * Binds one warning row: a LinearLayout root with text views for the warning type, the warning
 * detail, and start and end locations. inflate builds and optionally attaches the row, then calls
 * bind. bind resolves the three views in a fixed order and fails fast, naming the first missing
 * id.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.tripplanner.R;

public final class ListItemTripWarningBinding implements androidx.viewbinding.ViewBinding {

    public final android.widget.TextView startEndLocations;

    public final android.widget.TextView warningType;

    private final LinearLayout rootView;

    public final android.widget.TextView warningDetail;

    /**
     * Parameters come in lookup order (start/end, detail, type), which differs from field
     * declaration order. All three are TextViews, so swapping two arguments would still compile
     * but bind the wrong views.
     */
    private ListItemTripWarningBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull android.widget.TextView startEndLocations, @androidx.annotation.NonNull android.widget.TextView warningDetail, @androidx.annotation.NonNull android.widget.TextView warningType) {
        this.rootView = rootView;
        this.startEndLocations = startEndLocations;
        this.warningDetail = warningDetail;
        this.warningType = warningType;
    }

    @androidx.annotation.NonNull
    public static ListItemTripWarningBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemTripWarningBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated row as the value bound below; the parent only
        // supplies layout params.
        android.view.View root = inflater.inflate(R.layout.list_item_trip_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemTripWarningBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Id of the lookup in progress; it is read after a break to name the missing view.
        int id;
        missingId:
        {
            // Checked in the order start_end_locations, warning_detail, warning_type; a null skips
            // the remaining checks.
            id = R.id.start_end_locations;
            android.widget.TextView startEndLocations = ViewBindings.findChildViewById(rootView, id);
            if (startEndLocations == null) {
                break missingId;
            }
            id = R.id.warning_detail;
            android.widget.TextView warningDetail = ViewBindings.findChildViewById(rootView, id);
            if (warningDetail == null) {
                break missingId;
            }
            id = R.id.warning_type;
            android.widget.TextView warningType = ViewBindings.findChildViewById(rootView, id);
            if (warningType == null) {
                break missingId;
            }
            // Casts the root to LinearLayout; a different root type throws ClassCastException.
            return new ListItemTripWarningBinding((LinearLayout) rootView, startEndLocations, warningDetail, warningType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
