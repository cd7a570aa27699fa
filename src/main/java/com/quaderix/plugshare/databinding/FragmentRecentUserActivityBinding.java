/*
 * Wraps the inflated recent-user-activity layout so callers get typed, non-null references to its
 * empty-results text, progress spinner, list and view-more button instead of looking each one up
 * by ID. Both inflate overloads lead into bind. bind resolves the four children in a fixed order
 * and either builds the holder or throws, naming the first ID it could not find. getRoot returns
 * the outer RelativeLayout, which is what the caller places on screen.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

public final class FragmentRecentUserActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyResultsView;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton viewMoreButton;

  private FragmentRecentUserActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyResultsView, @NonNull CircularProgressIndicator progressSpinner,
      @NonNull RecyclerView recyclerView, @NonNull MaterialButton viewMoreButton) {
    this.rootView = rootView;
    this.emptyResultsView = emptyResultsView;
    this.progressSpinner = progressSpinner;
    this.recyclerView = recyclerView;
    this.viewMoreButton = viewMoreButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentUserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentUserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent to build the root's
    // layout params while leaving the attaching to the next step; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent_user_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentUserActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was not
      // found.
      id = R.id.empty_results_view;
      TextView emptyResultsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsView == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      MaterialButton viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentRecentUserActivityBinding((RelativeLayout) rootView, emptyResultsView,
          progressSpinner, recyclerView, viewMoreButton);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so a missing empty_results_view gives a message ending in
    // id/empty_results_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
