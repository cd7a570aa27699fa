/*
 * Binds the map__activity_route_search layout, whose LinearLayout root holds text views, an image
 * button, a progress bar, a search button and a toolbar with its container. Both inflate overloads
 * create the view tree and defer to bind, which checks eight IDs in a fixed order and throws on
 * the first that is absent. The root is exposed twice, through getRoot() and through
 * rootContainer, and both refer to the same object.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.quaderix.plugshare.map.R;

/**
 * Generated class from viewbinding.
 * Represents the binding for com.quaderix.plugshare.map.map__activity_route_search.xml.
 * Contains a reference to the views using IDs.
 */
public final class MapActivityRouteSearchBinding implements ViewBinding {
    /**
     * Private member that holds the root of this view binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * destination, fromLabel and origin are all TextView, so bind must pass them to the
     * constructor in exactly this order; a swap would compile and mix up the fields.
     */
    @NonNull
    public final TextView destination;

    @NonNull
    public final TextView fromLabel;

    @NonNull
    public final TextView origin;

    @NonNull
    public final ImageButton originDestinationRightButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Not looked up by ID: bind sets it from the root itself, so it is never missing and is the
     * same object getRoot() returns.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final FrameLayout toolbarContainer;

    /**
     * Private, so bind is the only way to build a binding; rootView and rootContainer receive the
     * same view.
     */
    private MapActivityRouteSearchBinding(@NonNull LinearLayout rootView,
            @NonNull TextView destination, @NonNull TextView fromLabel, @NonNull TextView origin,
            @NonNull ImageButton originDestinationRightButton, @NonNull ProgressBar progressBar,
            @NonNull LinearLayout rootContainer, @NonNull Button searchButton,
            @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer) {
        this.rootView = rootView;
        this.destination = destination;
        this.fromLabel = fromLabel;
        this.origin = origin;
        this.originDestinationRightButton = originDestinationRightButton;
        this.progressBar = progressBar;
        this.rootContainer = rootContainer;
        this.searchButton = searchButton;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapActivityRouteSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapActivityRouteSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches through addView, so the root given to bind is the
        // inflated LinearLayout whether or not a parent is used; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.map__activity_route_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapActivityRouteSearchBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing ID is reported in the exception.
        int id;
        // A failed check breaks out with id at the ID just tried. If progress_bar and
        // search_button were both absent, id would stay at R.id.progress_bar, and only that name
        // would appear in the message.
        missingId: {
            id = R.id.destination;
            TextView destination = ViewBindings.findChildViewById(rootView, id);
            if (destination == null) {
                break missingId;
            }

            id = R.id.from_label;
            TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
            if (fromLabel == null) {
                break missingId;
            }

            id = R.id.origin;
            TextView origin = ViewBindings.findChildViewById(rootView, id);
            if (origin == null) {
                break missingId;
            }

            id = R.id.origin_destination_right_button;
            ImageButton originDestinationRightButton = ViewBindings.findChildViewById(rootView, id);
            if (originDestinationRightButton == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root layout itself is the root container.
            LinearLayout rootContainer = (LinearLayout) rootView;

            // The rootContainer step before this line makes no lookup but casts the root. A root
            // that is not a LinearLayout therefore throws ClassCastException there, after five
            // lookups and before search_button is tried.
            id = R.id.search_button;
            Button searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_container;
            FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            // This cast repeats the earlier rootContainer cast on the same object, so it cannot
            // fail once reached.
            return new MapActivityRouteSearchBinding((LinearLayout) rootView, destination, fromLabel,
                    origin, originDestinationRightButton, progressBar, rootContainer, searchButton,
                    toolbar, toolbarContainer);
        }
        // id holds the last ID tried, as the rootContainer step sets none; getResourceName gives
        // its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
