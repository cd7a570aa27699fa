/*
 * Binds the grid_item_toggle_button layout, a FrameLayout root around one MaterialButton. Each
 * inflate call builds a new view tree, so repeated calls give separate buttons with their own
 * bindings. bind looks the button up by ID and either wraps it with the root or throws, naming the
 * missing ID.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.map.R;

/**
 * Generated class from viewbinding.
 * Represents the binding for com.quaderix.plugshare.map.grid_item_toggle_button.xml.
 * Contains a reference to the views using IDs.
 */
public final class GridItemToggleButtonBinding implements ViewBinding {
    /**
     * Private member that holds the root of this view binding.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as MaterialButton, so a view with ID toggle_button of another class throws
     * ClassCastException at the lookup instead of being reported as missing.
     */
    @NonNull
    public final MaterialButton toggleButton;

    private GridItemToggleButtonBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton toggleButton) {
        this.rootView = rootView;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridItemToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GridItemToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. With attachToParent true, the root
        // is added at the end of parent's children, and parent must then be non-null.
        View root = inflater.inflate(R.layout.grid_item_toggle_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridItemToggleButtonBinding bind(@NonNull View rootView) {
        // Looks up the required view; a missing ID is reported in the exception.
        int id;
        missingId: {
            id = R.id.toggle_button;
            MaterialButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast after the button was already found.
            return new GridItemToggleButtonBinding((FrameLayout) rootView, toggleButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
