/*
 * Binds the activity list screen layout. It exposes the root LinearLayout, a toolbar and its
 * container, a list type spinner, finding_location_view, and a ListView with its
 * SwipeRefreshLayout container. Both inflate overloads inflate the layout and hand the view to
 * bind. bind looks up the six child views in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that view's resource. A finished binding
 * therefore always holds all six views.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.quaderix.plugshare.R;

/**
 * Fields mirror the layout's ids one to one; renaming or removing an id in the layout means
 * changing the matching field, the constructor and the lookup in bind together.
 */
public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner activityListTypeSpinner;

  @NonNull
  public final LinearLayout findingLocationView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout listViewContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private FragmentActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner activityListTypeSpinner, @NonNull LinearLayout findingLocationView,
      @NonNull ListView listView, @NonNull SwipeRefreshLayout listViewContainer,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.activityListTypeSpinner = activityListTypeSpinner;
    this.findingLocationView = findingLocationView;
    this.listView = listView;
    this.listViewContainer = listViewContainer;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but stays detached until the check below
    // decides.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    // Calling this with attachToParent true and a null parent throws from addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to that lookup's id.
    // For example, if the spinner is found but finding_location_view is not, id holds the
    // finding_location_view id when control reaches the throw after the block.
    missingId: {
      id = R.id.activity_list_type_spinner;
      Spinner activityListTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activityListTypeSpinner == null) {
        break missingId;
      }

      id = R.id.finding_location_view;
      LinearLayout findingLocationView = ViewBindings.findChildViewById(rootView, id);
      if (findingLocationView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.list_view_container;
      // The list view is looked up before its SwipeRefreshLayout container, but the order only
      // affects which id a failure reports, not the result on success.
      SwipeRefreshLayout listViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (listViewContainer == null) {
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

      // Reached only after all six lookups returned non-null; the root is cast to LinearLayout,
      // which throws ClassCastException if the layout's top view changes type.
      return new FragmentActivityBinding((LinearLayout) rootView, activityListTypeSpinner,
          findingLocationView, listView, listViewContainer, toolbar, toolbarContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // identifies which of the six views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
