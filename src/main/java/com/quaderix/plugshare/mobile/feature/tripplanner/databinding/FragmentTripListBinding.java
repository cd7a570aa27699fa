/*
 * Binds the trip list screen layout: a LinearLayout root holding a toolbar inside an app bar
 * container, a recycler view, an empty-state view, a progress spinner and an ad banner. Both
 * inflate overloads funnel into bind, which resolves each child by id once and keeps the
 * references in final fields, so callers skip repeated lookups. Instances are only built through
 * bind, so every public field is non-null once a binding exists.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.tripplanner.R;

public final class FragmentTripListBinding implements androidx.viewbinding.ViewBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public final com.google.android.material.appbar.AppBarLayout toolbarContainer;

    /**
     * Kept private and exposed only through getRoot, which narrows the return type to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    public final LinearLayout emptyView;

    public final com.google.android.material.progressindicator.CircularProgressIndicator progressSpinner;

    public final com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner tripListAdBanner;

    private FragmentTripListBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout emptyView, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator progressSpinner, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @androidx.annotation.NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout toolbarContainer, @androidx.annotation.NonNull com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner tripListAdBanner) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.progressSpinner = progressSpinner;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.tripListAdBanner = tripListAdBanner;
    }

    @androidx.annotation.NonNull
    public static FragmentTripListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no layout params from a parent and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentTripListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attaching happens below, so bind runs on the inflated root
        // either way, not on the parent.
        android.view.View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentTripListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was absent.
        int id;
        // Labeled block used as a single failure exit: each null lookup breaks out to the throw
        // below instead of repeating it six times. The checks run in a fixed order, so if both the
        // spinner and the toolbar are missing, only progress_spinner is reported.
        missingId:
        {
            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.progress_spinner;
            com.google.android.material.progressindicator.CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_container;
            com.google.android.material.appbar.AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            id = R.id.trip_list_ad_banner;
            com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner tripListAdBanner = ViewBindings.findChildViewById(rootView, id);
            if (tripListAdBanner == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout, even when
            // every id was found.
            return new FragmentTripListBinding((LinearLayout) rootView, emptyView, progressSpinner, recyclerView, toolbar, toolbarContainer, tripListAdBanner);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // something like package:id/toolbar rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
