/*
 * Gives typed access to the trip overview screen: a RelativeLayout root with a map fragment
 * container, a warnings image button, a toolbar and a list of locations. inflate builds the view
 * tree and hands it to bind. bind locates the four children by id, and the private constructor
 * stores them together with the root. A missing child stops binding with a NullPointerException
 * naming that child, so an instance always holds all four references.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.tripplanner.R;

public final class FragmentTripPlannerOverviewBinding implements androidx.viewbinding.ViewBinding {

    public final androidx.fragment.app.FragmentContainerView mapFragment;

    public final androidx.recyclerview.widget.RecyclerView locationRecyclerView;

    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    private final android.widget.RelativeLayout rootView;

    public final android.widget.ImageButton mapWarningsButton;

    /**
     * Arguments arrive in the order bind finds them, not field order; the four child types all
     * differ, so a misordered call would not compile.
     */
    private FragmentTripPlannerOverviewBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView locationRecyclerView, @androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView mapFragment, @androidx.annotation.NonNull android.widget.ImageButton mapWarningsButton, @androidx.annotation.NonNull com.google.android.material.appbar.MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.mapFragment = mapFragment;
        this.mapWarningsButton = mapWarningsButton;
        this.toolbar = toolbar;
        this.locationRecyclerView = locationRecyclerView;
    }

    @androidx.annotation.NonNull
    public static FragmentTripPlannerOverviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentTripPlannerOverviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned binding wraps this layout's root; the parent, if
        // any, only supplies layout params at this point.
        android.view.View root = inflater.inflate(R.layout.fragment_trip_planner_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentTripPlannerOverviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Last id tried; it is read only after a break, when it names the missing view.
        int id;
        missingId:
        {
            // Lookups run location list, map, warnings button, toolbar; the first absent one is
            // reported even if later ones are also absent.
            id = R.id.location_recycler_view;
            androidx.recyclerview.widget.RecyclerView locationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (locationRecyclerView == null) {
                break missingId;
            }
            id = R.id.map_fragment;
            androidx.fragment.app.FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
            if (mapFragment == null) {
                break missingId;
            }
            id = R.id.map_warnings_button;
            android.widget.ImageButton mapWarningsButton = ViewBindings.findChildViewById(rootView, id);
            if (mapWarningsButton == null) {
                break missingId;
            }
            id = R.id.toolbar;
            com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is not looked up by id, only cast, so a root of another view type throws
            // ClassCastException here.
            return new FragmentTripPlannerOverviewBinding((android.widget.RelativeLayout) rootView, locationRecyclerView, mapFragment, mapWarningsButton, toolbar);
        }
        // Resolves the int id to its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
