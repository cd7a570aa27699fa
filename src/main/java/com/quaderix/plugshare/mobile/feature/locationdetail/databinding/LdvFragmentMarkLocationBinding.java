/*
 * Binds the mark-location screen layout: a ConstraintLayout root with an app bar and toolbar, a
 * map fragment container, two floating buttons, a text confirm control and a progress bar. inflate
 * either takes no parent or inflates unattached, adds the root to the parent by hand and defers to
 * bind. bind checks the seven views one at a time in a fixed order and returns a holder only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing view. The
 * fields never change after construction, so a holder stays tied to one inflated view tree.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvFragmentMarkLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton mapTypeToggleButton;

  @NonNull
  public final AppBarLayout markLocationAppbar;

  @NonNull
  public final FragmentContainerView markLocationMapFragment;

  /**
   * Typed as a plain TextView, so callers get only TextView methods here even though it acts as
   * the confirm control.
   */
  @NonNull
  public final TextView markLocationOkButton;

  @NonNull
  public final MaterialToolbar markLocationToolbar;

  @NonNull
  public final FloatingActionButton myLocationButton;

  /**
   * A platform ProgressBar, not a Material indicator, unlike the report summary layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  private LdvFragmentMarkLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton mapTypeToggleButton, @NonNull AppBarLayout markLocationAppbar,
      @NonNull FragmentContainerView markLocationMapFragment,
      @NonNull TextView markLocationOkButton, @NonNull MaterialToolbar markLocationToolbar,
      @NonNull FloatingActionButton myLocationButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.mapTypeToggleButton = mapTypeToggleButton;
    this.markLocationAppbar = markLocationAppbar;
    this.markLocationMapFragment = markLocationMapFragment;
    this.markLocationOkButton = markLocationOkButton;
    this.markLocationToolbar = markLocationToolbar;
    this.myLocationButton = myLocationButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvFragmentMarkLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvFragmentMarkLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself, which bind needs as
    // its ConstraintLayout; attaching happens below.
    View root = inflater.inflate(R.layout.ldv__fragment_mark_location, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException from
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvFragmentMarkLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order, and the first null stops the search. For example, if only the
    // confirm TextView is absent, id is set to its id when the block is left, the toolbar,
    // location button and progress bar are never looked up, and the message names only the confirm
    // view.
    missingId: {
      id = R.id.map_type_toggle_button;
      FloatingActionButton mapTypeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeToggleButton == null) {
        break missingId;
      }

      id = R.id.mark_location_appbar;
      AppBarLayout markLocationAppbar = ViewBindings.findChildViewById(rootView, id);
      if (markLocationAppbar == null) {
        break missingId;
      }

      id = R.id.mark_location_map_fragment;
      FragmentContainerView markLocationMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (markLocationMapFragment == null) {
        break missingId;
      }

      id = R.id.mark_location_ok_button;
      TextView markLocationOkButton = ViewBindings.findChildViewById(rootView, id);
      if (markLocationOkButton == null) {
        break missingId;
      }

      id = R.id.mark_location_toolbar;
      MaterialToolbar markLocationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (markLocationToolbar == null) {
        break missingId;
      }

      id = R.id.my_location_button;
      FloatingActionButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a view of another type passed to
      // bind throws ClassCastException.
      return new LdvFragmentMarkLocationBinding((ConstraintLayout) rootView, mapTypeToggleButton,
          markLocationAppbar, markLocationMapFragment, markLocationOkButton, markLocationToolbar,
          myLocationButton, progressBar);
    }
    // The message carries the full resource name of the view that caused the break, built from the
    // id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
