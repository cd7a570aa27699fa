/*
 * Holds typed references to the views of the activity_search layout: a LinearLayout root with a
 * toolbar, a current-location row, a progress indicator inside its container, a results
 * RecyclerView, an empty-results view and a retry image. Both inflate overloads create the layout
 * and then pass it to bind, which looks up each required child by id and either returns a filled
 * instance or throws. Callers keep the instance and reach views through its public final fields,
 * and getRoot supplies the root to set as content.
 */
package com.quaderix.plugshare.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.quaderix.plugshare.search.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root passed to bind; getRoot returns it so callers can hand the whole hierarchy to
   * setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout currentLocation;

  @NonNull
  public final ImageView currentLocationIcon;

  @NonNull
  public final TextView emptyResultsTextview;

  @NonNull
  public final LinearLayout emptyResultsView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final LinearLayout progressBarContainer;

  @NonNull
  public final ImageView retryImage;

  @NonNull
  public final RecyclerView searchResultsRecyclerview;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout currentLocation, @NonNull ImageView currentLocationIcon,
      @NonNull TextView emptyResultsTextview, @NonNull LinearLayout emptyResultsView,
      @NonNull LinearProgressIndicator progressBar, @NonNull LinearLayout progressBarContainer,
      @NonNull ImageView retryImage, @NonNull RecyclerView searchResultsRecyclerview,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.currentLocation = currentLocation;
    this.currentLocationIcon = currentLocationIcon;
    this.emptyResultsTextview = emptyResultsTextview;
    this.emptyResultsView = emptyResultsView;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
    this.retryImage = retryImage;
    this.searchResultsRecyclerview = searchResultsRecyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params for the root from, which
    // suits using the result as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params for
    // the root from it without adding it; the add happens next, only when asked.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was not found; lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.current_location;
      LinearLayout currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.current_location_icon;
      ImageView currentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationIcon == null) {
        break missingId;
      }

      id = R.id.empty_results_textview;
      TextView emptyResultsTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsTextview == null) {
        break missingId;
      }

      id = R.id.empty_results_view;
      LinearLayout emptyResultsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      LinearLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.retry_image;
      ImageView retryImage = ViewBindings.findChildViewById(rootView, id);
      if (retryImage == null) {
        break missingId;
      }

      id = R.id.search_results_recyclerview;
      RecyclerView searchResultsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; rootView is cast to LinearLayout, so binding
      // a view whose root is another type throws ClassCastException here.
      return new ActivitySearchBinding((LinearLayout) rootView, currentLocation,
          currentLocationIcon, emptyResultsTextview, emptyResultsView, progressBar,
          progressBarContainer, retryImage, searchResultsRecyclerview, toolbar);
    }
    // Turns the numeric id of the missing view into its resource name, such as a package name
    // followed by :id/toolbar, so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
