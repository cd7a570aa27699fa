/*
 * Binds the bookmarks recent-locations layout to typed fields: a CoordinatorLayout root with a
 * ViewStub, a progress-bar container and a RecyclerView. Both inflate overloads end in bind. bind
 * finds the three children in order and fails with the first missing id's resource name.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.bookmarks.R;

public final class FragmentBookmarksRecentLocationsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the stub itself, not the view it inflates. Once a ViewStub inflates it is removed from
   * the hierarchy, so this reference then no longer sits in the tree.
   */
  @NonNull
  public final ViewStub emptySignedOutStub;

  @NonNull
  public final LinearLayout progressBarContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBookmarksRecentLocationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewStub emptySignedOutStub, @NonNull LinearLayout progressBarContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptySignedOutStub = emptySignedOutStub;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksRecentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksRecentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attaching is done by addView below rather than by the inflater, so the returned root is
    // the layout's own root either way.
    View root = inflater.inflate(R.layout.fragment_bookmarks_recent_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksRecentLocationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_signed_out_stub;
      // Binding must happen before the stub is inflated, because an inflated stub leaves the tree
      // and this lookup could no longer find it.
      ViewStub emptySignedOutStub = ViewBindings.findChildViewById(rootView, id);
      if (emptySignedOutStub == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      LinearLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new FragmentBookmarksRecentLocationsBinding((CoordinatorLayout) rootView,
          emptySignedOutStub, progressBarContainer, recyclerView);
    }
    // id still holds the last id tried, so the message names the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
