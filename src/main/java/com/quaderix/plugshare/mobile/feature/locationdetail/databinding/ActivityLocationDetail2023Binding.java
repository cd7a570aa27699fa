/*
 * Binds the activity_location_detail_2023 layout to a typed object that holds its FrameLayout root
 * and the nav_host_fragment container view. Both inflate overloads inflate without attaching,
 * optionally add the view to the parent, and then go through bind. bind looks up the required
 * child and throws if it is absent.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class ActivityLocationDetail2023Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ActivityLocationDetail2023Binding(@NonNull FrameLayout rootView,
                                              @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationDetail2023Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationDetail2023Binding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterward, so the returned binding always
        // wraps the layout's own root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_location_detail_2023, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationDetail2023Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break past the return to the error path, with id
        // still holding the view id that was not found.
        missingId: {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // Casts the root directly, so a layout whose root is not a FrameLayout fails here with
            // a ClassCastException.
            return new ActivityLocationDetail2023Binding((FrameLayout) rootView, navHostFragment);
        }
        // getResourceName gives the full name in package:type/entry form, so the message names
        // exactly which view id was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
