/*
 * Binds the fragment_trip_planner_overview layout: a RelativeLayout root with a RecyclerView, an
 * image button and a toolbar container. The toolbar container is exposed as a nested
 * ToolbarActionbarBinding and not as a plain view. The inflate overloads create the tree and pass
 * its root to bind. bind finds each child by id before it constructs the binding, and it throws a
 * NullPointerException naming the first missing id.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.mobile.framework.ui.databinding.ToolbarActionbarBinding;

public final class FragmentTripPlannerOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView locationRecyclerView;

  @NonNull
  public final ImageButton mapWarningsButton;

  /**
   * Holds the nested binding produced from the toolbar_container view, so callers reach the
   * toolbar's views through it and not through a raw View.
   */
  @NonNull
  public final ToolbarActionbarBinding toolbarContainer;

  /**
   * Private, so instances exist only after bind has found all three views and bound the toolbar
   * container.
   */
  private FragmentTripPlannerOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView locationRecyclerView, @NonNull ImageButton mapWarningsButton,
      @NonNull ToolbarActionbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.locationRecyclerView = locationRecyclerView;
    this.mapWarningsButton = mapWarningsButton;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripPlannerOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripPlannerOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated RelativeLayout needed by bind's cast; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_trip_planner_overview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripPlannerOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.location_recycler_view;
      RecyclerView locationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationRecyclerView == null) {
        break missingId;
      }

      id = R.id.map_warnings_button;
      ImageButton mapWarningsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapWarningsButton == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // Looked up as a plain View, because its content is handled by the nested binding and not by
      // this class.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives the found view.
      // Anything it throws passes straight to the caller.
      ToolbarActionbarBinding binding_toolbarContainer = ToolbarActionbarBinding.bind(toolbarContainer);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentTripPlannerOverviewBinding((RelativeLayout) rootView, locationRecyclerView,
          mapWarningsButton, binding_toolbarContainer);
    }
    // Names the id that broke the lookup. If location_recycler_view is found but
    // map_warnings_button is not, the message names map_warnings_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
