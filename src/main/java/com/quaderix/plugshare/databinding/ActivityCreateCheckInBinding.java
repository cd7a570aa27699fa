package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.R;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * activity_create_check_in.xml</code>.
 */
public final class ActivityCreateCheckInBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout fragmentContainer;

    private ActivityCreateCheckInBinding(@NonNull final LinearLayout rootView,
            @NonNull final LinearLayout fragmentContainer
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new instance of {@link ActivityCreateCheckInBinding} from a {@link
     * LayoutInflater}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link ActivityCreateCheckInBinding}.
     */
    @NonNull
    public static ActivityCreateCheckInBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes are not applied until the view is added
        // to a container.
        return ActivityCreateCheckInBinding.inflate(inflater, null, false);
    }

    /**
     * Inflates a new instance of {@link ActivityCreateCheckInBinding} from a {@link
     * LayoutInflater} and a parent {@link ViewGroup}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent {@link ViewGroup} where the layout will be attached.
     * @param attachToParent Whether to attach the inflated layout to the parent {@link ViewGroup}.
     * @return A new instance of {@link ActivityCreateCheckInBinding}.
     */
    @NonNull
    public static ActivityCreateCheckInBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout root. A true attachToParent
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.activity_create_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityCreateCheckInBinding.bind(root);
    }

    /**
     * Binds a {@link View} to an instance of {@link ActivityCreateCheckInBinding}.
     *
     * @param rootView The root {@link View} to bind.
     * @return A new instance of {@link ActivityCreateCheckInBinding}.
     */
    @NonNull
    public static ActivityCreateCheckInBinding bind(@NonNull final View rootView) {
        // Explicit check because @NonNull is not enforced at run time. A null here fails with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root is the fragment container itself, so both fields hold the same object.
        // No child lookup can fail here. A root that is not a LinearLayout throws
        // ClassCastException.
        return new ActivityCreateCheckInBinding((LinearLayout) rootView,
                (LinearLayout) rootView
        );
    }
}
