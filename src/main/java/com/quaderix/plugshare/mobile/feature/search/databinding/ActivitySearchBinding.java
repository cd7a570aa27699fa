/*
 * Binds the views of the search screen layout into typed fields so callers reach them without
 * repeated lookups. Both inflate overloads end in bind. bind looks up ten required child views by
 * id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. The root must be a LinearLayout, because bind casts it. Each field is final and keeps the
 * view found at bind time.
 */
package com.quaderix.plugshare.mobile.feature.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.quaderix.plugshare.mobile.feature.search.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The inflated or passed-in root that getRoot returns, typed as LinearLayout rather than plain
   * View.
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

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private, so instances come only from bind, which passes here only after every lookup returned
   * a non-null view.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout currentLocation, @NonNull ImageView currentLocationIcon,
      @NonNull TextView emptyResultsTextview, @NonNull LinearLayout emptyResultsView,
      @NonNull LinearProgressIndicator progressBar, @NonNull LinearLayout progressBarContainer,
      @NonNull ImageView retryImage, @NonNull RecyclerView searchResultsRecyclerview,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer) {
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
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with no parent the root gets no layout params from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout params for the
    // root from that parent. The explicit addView below then does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before searching, so when a break leaves the block, id holds the missing
    // view's id. For example, if only the toolbar is absent, the eight earlier checks pass, id
    // equals R.id.toolbar, and the message names that resource.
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

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, currentLocation,
          currentLocationIcon, emptyResultsTextview, emptyResultsView, progressBar,
          progressBarContainer, retryImage, searchResultsRecyclerview, toolbar, toolbarContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; an id
    // these resources do not know would make it throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
