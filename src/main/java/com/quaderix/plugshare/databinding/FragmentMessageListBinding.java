/*
 * Holds typed references to the three required child views of the fragment_message_list layout,
 * with a LinearLayout as its root. Instances come only from bind, either directly on an existing
 * view or through inflate, which inflates the layout and then passes the root to bind. bind looks
 * up each child by ID and builds the object only once every lookup succeeds; otherwise it throws
 * NullPointerException naming the first ID that was not found.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use it for the root's
    // layout parameters without adding the root to it yet.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentMessageListBinding((LinearLayout) rootView, emptyView, progressBar,
          recyclerView);
    }
    // Example: if empty_view is found but progress_bar is not, id still holds R.id.progress_bar
    // here, so the message names that resource and recycler_view is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
