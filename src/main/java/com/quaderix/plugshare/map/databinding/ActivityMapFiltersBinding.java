/*
 * Wraps the view tree of the activity_map_filters layout, a LinearLayout root holding a fragment
 * container, a toolbar and a toolbar container, in typed final fields. Both inflate overloads
 * create the tree and hand it to bind. bind finds each child by ID and either builds the binding
 * or throws, naming the ID it could not find. Code that already has the inflated tree can call
 * bind directly.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.quaderix.plugshare.map.R;

/**
 * Generated class from viewbinding.
 * Represents the binding for com.quaderix.plugshare.map.activity_map_filters.xml.
 * Contains a reference to the views using IDs.
 */
public final class ActivityMapFiltersBinding implements ViewBinding {
    /**
     * Private member that holds the root of this view binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set once in the private constructor, which bind calls only after every lookup succeeded, so
     * this field is never null on a returned binding.
     */
    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final FrameLayout toolbarContainer;

    private ActivityMapFiltersBinding(@NonNull LinearLayout rootView,
            @NonNull FragmentContainerView navHostFragment, @NonNull MaterialToolbar toolbar,
            @NonNull FrameLayout toolbarContainer) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view below instead, so the returned root is the
        // layout itself, not the parent. parent is still passed so the root's layout params come
        // from it. attachToParent true needs a non-null parent, as addView is called on it.
        View root = inflater.inflate(R.layout.activity_map_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMapFiltersBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing ID is reported in the exception.
        int id;
        // A failed check breaks out with id still set to the ID just tried. If both toolbar and
        // toolbar_container were absent, the break at toolbar, which is checked first, would leave
        // id at R.id.toolbar, and only that name would be reported.
        missingId: {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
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

            // The cast needs the root to be a LinearLayout; any other view class throws
            // ClassCastException here, after all three lookups passed.
            return new ActivityMapFiltersBinding((LinearLayout) rootView, navHostFragment, toolbar,
                    toolbarContainer);
        }
        // Reached only through a break; getResourceName turns the integer ID into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
