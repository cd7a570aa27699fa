/*
 * Binds the vehicle search screen: a toolbar, a landing area with headline, body text and image, a
 * country selector row, a SearchBar with its SearchView and results list, a progress overlay, and
 * the add-later and vehicle-not-found buttons. Both inflate overloads load
 * R.layout.fragment_vehicle_search and finish in bind. bind resolves all nineteen views under the
 * root and returns a holder only when every one exists. Otherwise it throws naming the first
 * absent id.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentVehicleSearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addVehicleLaterButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Button changeCountryButton;

  @NonNull
  public final NestedScrollView contentScrollview;

  @NonNull
  public final ConstraintLayout countryContainer;

  @NonNull
  public final ImageView globeImageview;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final ImageView landingImage;

  /**
   * Held separately from progressIndicator, so callers can show or hide the whole overlay through
   * this container rather than only the indicator.
   */
  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final SearchBar searchBar;

  /**
   * The results list is reached both through this container and directly through
   * searchResultsRecyclerview; bind requires both ids to exist.
   */
  @NonNull
  public final LinearLayout searchResultsContainer;

  @NonNull
  public final RecyclerView searchResultsRecyclerview;

  /**
   * SearchBar and SearchView are bound as two independent views found by their own ids; bind does
   * not link them to each other.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView selectedCountryLabelTextview;

  @NonNull
  public final TextView selectedCountryTextview;

  @NonNull
  public final TextView subtypesHeaderTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Button vehicleNotFoundButton;

  private FragmentVehicleSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button addVehicleLaterButton, @NonNull TextView bodyText,
      @NonNull Button changeCountryButton, @NonNull NestedScrollView contentScrollview,
      @NonNull ConstraintLayout countryContainer, @NonNull ImageView globeImageview,
      @NonNull TextView headlineText, @NonNull ImageView landingImage,
      @NonNull FrameLayout progressBarContainer,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull SearchBar searchBar,
      @NonNull LinearLayout searchResultsContainer,
      @NonNull RecyclerView searchResultsRecyclerview, @NonNull SearchView searchView,
      @NonNull TextView selectedCountryLabelTextview, @NonNull TextView selectedCountryTextview,
      @NonNull TextView subtypesHeaderTextview, @NonNull MaterialToolbar toolbar,
      @NonNull Button vehicleNotFoundButton) {
    this.rootView = rootView;
    this.addVehicleLaterButton = addVehicleLaterButton;
    this.bodyText = bodyText;
    this.changeCountryButton = changeCountryButton;
    this.contentScrollview = contentScrollview;
    this.countryContainer = countryContainer;
    this.globeImageview = globeImageview;
    this.headlineText = headlineText;
    this.landingImage = landingImage;
    this.progressBarContainer = progressBarContainer;
    this.progressIndicator = progressIndicator;
    this.searchBar = searchBar;
    this.searchResultsContainer = searchResultsContainer;
    this.searchResultsRecyclerview = searchResultsRecyclerview;
    this.searchView = searchView;
    this.selectedCountryLabelTextview = selectedCountryLabelTextview;
    this.selectedCountryTextview = selectedCountryTextview;
    this.subtypesHeaderTextview = subtypesHeaderTextview;
    this.toolbar = toolbar;
    this.vehicleNotFoundButton = vehicleNotFoundButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a detached view whose root
    // layout attributes have no parent to be measured against yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself; an attached inflate would return
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_vehicle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The nineteen lookups go in id name order, from add_vehicle_later_button to
    // vehicle_not_found_button. Adding a view means adding a field, a constructor parameter and a
    // lookup here, and the position of the lookup decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.add_vehicle_later_button;
      Button addVehicleLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleLaterButton == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.change_country_button;
      Button changeCountryButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryButton == null) {
        break missingId;
      }

      // content_scrollview, progress_indicator and toolbar share ids with the request form layout.
      // That is safe because the search is limited to the descendants of this root.
      id = R.id.content_scrollview;
      NestedScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.country_container;
      ConstraintLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.globe_imageview;
      ImageView globeImageview = ViewBindings.findChildViewById(rootView, id);
      if (globeImageview == null) {
        break missingId;
      }

      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.landing_image;
      ImageView landingImage = ViewBindings.findChildViewById(rootView, id);
      if (landingImage == null) {
        break missingId;
      }

      // The container and the indicator inside it are looked up one after the other. A layout
      // holding only one of them fails bind with the other's name.
      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_results_container;
      LinearLayout searchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsContainer == null) {
        break missingId;
      }

      id = R.id.search_results_recyclerview;
      RecyclerView searchResultsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerview == null) {
        break missingId;
      }

      // search_view is resolved below this fragment's root like the other views, so the SearchView
      // has to sit inside the inflated hierarchy for bind to find it.
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.selected_country_label_textview;
      TextView selectedCountryLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryLabelTextview == null) {
        break missingId;
      }

      id = R.id.selected_country_textview;
      TextView selectedCountryTextview = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryTextview == null) {
        break missingId;
      }

      id = R.id.subtypes_header_textview;
      TextView subtypesHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtypesHeaderTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicle_not_found_button;
      Button vehicleNotFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNotFoundButton == null) {
        break missingId;
      }

      // The constructor takes views in the same order as the lookups. Reordering its parameters
      // without the call would put views in the wrong fields when their types match, such as the
      // four TextView fields.
      return new FragmentVehicleSearchBinding((CoordinatorLayout) rootView, addVehicleLaterButton,
          bodyText, changeCountryButton, contentScrollview, countryContainer, globeImageview,
          headlineText, landingImage, progressBarContainer, progressIndicator, searchBar,
          searchResultsContainer, searchResultsRecyclerview, searchView, selectedCountryLabelTextview,
          selectedCountryTextview, subtypesHeaderTextview, toolbar, vehicleNotFoundButton);
    }
    // Reached only through a break, with id still set to the view that was not found; the
    // NullPointerException carries its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
