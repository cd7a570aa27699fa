/*
 * Binds the fragment_vehicle_plugs layout, a ScrollView root holding one GridLayout found by ID.
 * Both inflate overloads create the view tree and pass it to bind. bind returns a binding only
 * when the grid is present and the root is a ScrollView, and throws otherwise.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;

/**
 * Generated class from viewbinding.
 * Represents the binding for com.quaderix.plugshare.map.fragment_vehicle_plugs.xml.
 * Contains a reference to the views using IDs.
 */
public final class FragmentVehiclePlugsBinding implements ViewBinding {
    /**
     * Private member that holds the root of this view binding.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Never null on a returned binding, since the constructor runs only after the grid lookup
     * succeeds.
     */
    @NonNull
    public final GridLayout incompatiblePlugsGrid;

    private FragmentVehiclePlugsBinding(@NonNull ScrollView rootView,
            @NonNull GridLayout incompatiblePlugsGrid) {
        this.rootView = rootView;
        this.incompatiblePlugsGrid = incompatiblePlugsGrid;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVehiclePlugsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVehiclePlugsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment happens through addView rather than the inflater, so the root returned is
        // always the inflated ScrollView; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vehicle_plugs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVehiclePlugsBinding bind(@NonNull View rootView) {
        // Looks up the required view; a missing ID is reported in the exception.
        int id;
        missingId: {
            id = R.id.incompatible_plugs_grid;
            GridLayout incompatiblePlugsGrid = ViewBindings.findChildViewById(rootView, id);
            if (incompatiblePlugsGrid == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ScrollView, even though
            // the grid lookup passed.
            return new FragmentVehiclePlugsBinding((ScrollView) rootView, incompatiblePlugsGrid);
        }
        // With a single lookup, id can only be R.id.incompatible_plugs_grid here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
