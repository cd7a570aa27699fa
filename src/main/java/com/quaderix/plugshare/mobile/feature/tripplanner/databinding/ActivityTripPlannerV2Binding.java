/*
 * Wraps the trip planner activity layout, whose root view is itself a fragment container, and
 * gives typed access to it. Callers either use one of the two inflate methods, which both end in
 * bind, or pass an existing view straight to bind. getRoot then returns that same view for use as
 * the activity's content.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import com.quaderix.plugshare.mobile.feature.tripplanner.R;

public final class ActivityTripPlannerV2Binding implements androidx.viewbinding.ViewBinding {

    /**
     * Holds the same object as rootView, because the layout's root is the container; it is exposed
     * publicly under its own name.
     */
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;

    private final androidx.fragment.app.FragmentContainerView rootView;

    private ActivityTripPlannerV2Binding(@androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView rootView, @androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @androidx.annotation.NonNull
    public static ActivityTripPlannerV2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityTripPlannerV2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the inflated root is what gets bound; the parent,
        // if given, only supplies layout params here.
        android.view.View root = inflater.inflate(R.layout.activity_trip_planner_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityTripPlannerV2Binding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // There is no child lookup to fail on a null root, so this explicit check rejects null,
        // with the parameter name as message, before the cast below.
        if (rootView == null) {
            throw new java.lang.NullPointerException("rootView");
        }
        androidx.fragment.app.FragmentContainerView fragmentContainer = (androidx.fragment.app.FragmentContainerView) rootView;
        return new ActivityTripPlannerV2Binding((androidx.fragment.app.FragmentContainerView) rootView, fragmentContainer);
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public androidx.fragment.app.FragmentContainerView getRoot() {
        return rootView;
    }
}
