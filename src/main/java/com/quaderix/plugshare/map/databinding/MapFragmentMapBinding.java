/*
 * Holds typed references to the views of the map__fragment_map layout, so callers reach each view
 * through a field instead of looking it up. The static inflate overloads build the view tree from
 * that layout, optionally add it to a parent, and hand the root to bind. bind can also be called
 * directly on a tree that was inflated elsewhere. It looks up 38 required child views by ID and
 * stops at the first one it cannot find, throwing with that ID's resource name. Otherwise it
 * passes every view, with the root cast to CoordinatorLayout, to the private constructor, and the
 * final fields then stay tied to that one tree.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.map.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner;
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.LocationSummaryCard;

/**
 * Implements ViewBinding so that generic code can obtain the root through getRoot. The constructor
 * is private, so instances come only from bind, directly or through inflate.
 */
public final class MapFragmentMapBinding implements ViewBinding {
  /**
   * The public fields below are final and are non-null once bind returns. Each one refers to a
   * descendant of the root that was found by its matching R.id.
   */
  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final ImageView filterSelectedCheckImageview;

  @NonNull
  public final ImageView googleWatermarkImageview;

  @NonNull
  public final BottomSheetDragHandleView handlebar;

  @NonNull
  public final CircularProgressIndicator locationListProgressBar;

  @NonNull
  public final RecyclerView locationListRecyclerview;

  @NonNull
  public final ConstraintLayout locationStatusBar;

  @NonNull
  public final CircularProgressIndicator locationStatusProgressIndicator;

  @NonNull
  public final TextView locationStatusTextview;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final ConstraintLayout mapControlContainer;

  @NonNull
  public final FragmentContainerView mapFragment;

  @NonNull
  public final CircularProgressIndicator mapProgressBar;

  @NonNull
  public final FloatingActionButton mapSettingsButton;

  @NonNull
  public final FloatingActionButton myLocationButton;

  /**
   * Nine quick filter entries follow, each an ImageButton paired with a TextView. bind requires
   * both halves of every pair, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final ImageButton quickFilterAddLocationButton;

  @NonNull
  public final TextView quickFilterAddLocationTextview;

  @NonNull
  public final ImageButton quickFilterAllFiltersButton;

  @NonNull
  public final TextView quickFilterAllFiltersTextview;

  @NonNull
  public final ImageButton quickFilterAvailableButton;

  @NonNull
  public final TextView quickFilterAvailableTextview;

  @NonNull
  public final ImageButton quickFilterDiningButton;

  @NonNull
  public final TextView quickFilterDiningTextview;

  @NonNull
  public final ImageButton quickFilterFastButton;

  @NonNull
  public final TextView quickFilterFastTextview;

  @NonNull
  public final ImageButton quickFilterFreeButton;

  @NonNull
  public final TextView quickFilterFreeTextview;

  @NonNull
  public final ImageButton quickFilterLodgingButton;

  @NonNull
  public final TextView quickFilterLodgingTextview;

  @NonNull
  public final ImageButton quickFilterSearchButton;

  @NonNull
  public final TextView quickFilterSearchTextview;

  @NonNull
  public final ImageButton quickFilterTwoPlusStationsButton;

  @NonNull
  public final TextView quickFilterTwoPlusStationsTextview;

  /**
   * Typed as a plain View, so the lookup for this ID accepts a view of any class.
   */
  @NonNull
  public final View quickFiltersBottomDivider;

  @NonNull
  public final HorizontalScrollView quickFiltersContainer;

  @NonNull
  public final FloatingActionButton routeSearchButton;

  @NonNull
  public final LocationSummaryCard selectedLocationCard;

  @NonNull
  public final TopAdvertisementBanner topAdBanner;

  /**
   * Kept private and exposed only through getRoot, typed as the CoordinatorLayout that bind casts
   * the root to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Only stores references and performs no lookups or checks of its own. The non-null guarantee
   * comes from bind, which calls this constructor only after every lookup has succeeded.
   */
  private MapFragmentMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetLayout, @NonNull ImageView filterSelectedCheckImageview,
      @NonNull ImageView googleWatermarkImageview, @NonNull BottomSheetDragHandleView handlebar,
      @NonNull CircularProgressIndicator locationListProgressBar,
      @NonNull RecyclerView locationListRecyclerview, @NonNull ConstraintLayout locationStatusBar,
      @NonNull CircularProgressIndicator locationStatusProgressIndicator,
      @NonNull TextView locationStatusTextview, @NonNull ConstraintLayout mapContainer,
      @NonNull ConstraintLayout mapControlContainer, @NonNull FragmentContainerView mapFragment,
      @NonNull CircularProgressIndicator mapProgressBar,
      @NonNull FloatingActionButton mapSettingsButton,
      @NonNull FloatingActionButton myLocationButton,
      @NonNull ImageButton quickFilterAddLocationButton,
      @NonNull TextView quickFilterAddLocationTextview,
      @NonNull ImageButton quickFilterAllFiltersButton,
      @NonNull TextView quickFilterAllFiltersTextview,
      @NonNull ImageButton quickFilterAvailableButton,
      @NonNull TextView quickFilterAvailableTextview,
      @NonNull ImageButton quickFilterDiningButton,
      @NonNull TextView quickFilterDiningTextview,
      @NonNull ImageButton quickFilterFastButton,
      @NonNull TextView quickFilterFastTextview,
      @NonNull ImageButton quickFilterFreeButton,
      @NonNull TextView quickFilterFreeTextview,
      @NonNull ImageButton quickFilterLodgingButton,
      @NonNull TextView quickFilterLodgingTextview,
      @NonNull ImageButton quickFilterSearchButton,
      @NonNull TextView quickFilterSearchTextview,
      @NonNull ImageButton quickFilterTwoPlusStationsButton,
      @NonNull TextView quickFilterTwoPlusStationsTextview,
      @NonNull View quickFiltersBottomDivider,
      @NonNull HorizontalScrollView quickFiltersContainer,
      @NonNull FloatingActionButton routeSearchButton,
      @NonNull LocationSummaryCard selectedLocationCard,
      @NonNull TopAdvertisementBanner topAdBanner) {
    // Each field is assigned from the parameter of the same name. To add a view, a maintainer must
    // add a field, a parameter, this assignment, a lookup in bind and an argument at the
    // constructor call, all in matching positions.
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.filterSelectedCheckImageview = filterSelectedCheckImageview;
    this.googleWatermarkImageview = googleWatermarkImageview;
    this.handlebar = handlebar;
    this.locationListProgressBar = locationListProgressBar;
    this.locationListRecyclerview = locationListRecyclerview;
    this.locationStatusBar = locationStatusBar;
    this.locationStatusProgressIndicator = locationStatusProgressIndicator;
    this.locationStatusTextview = locationStatusTextview;
    this.mapContainer = mapContainer;
    this.mapControlContainer = mapControlContainer;
    this.mapFragment = mapFragment;
    this.mapProgressBar = mapProgressBar;
    this.mapSettingsButton = mapSettingsButton;
    this.myLocationButton = myLocationButton;
    this.quickFilterAddLocationButton = quickFilterAddLocationButton;
    this.quickFilterAddLocationTextview = quickFilterAddLocationTextview;
    this.quickFilterAllFiltersButton = quickFilterAllFiltersButton;
    this.quickFilterAllFiltersTextview = quickFilterAllFiltersTextview;
    this.quickFilterAvailableButton = quickFilterAvailableButton;
    this.quickFilterAvailableTextview = quickFilterAvailableTextview;
    this.quickFilterDiningButton = quickFilterDiningButton;
    this.quickFilterDiningTextview = quickFilterDiningTextview;
    this.quickFilterFastButton = quickFilterFastButton;
    this.quickFilterFastTextview = quickFilterFastTextview;
    this.quickFilterFreeButton = quickFilterFreeButton;
    this.quickFilterFreeTextview = quickFilterFreeTextview;
    this.quickFilterLodgingButton = quickFilterLodgingButton;
    this.quickFilterLodgingTextview = quickFilterLodgingTextview;
    this.quickFilterSearchButton = quickFilterSearchButton;
    this.quickFilterSearchTextview = quickFilterSearchTextview;
    this.quickFilterTwoPlusStationsButton = quickFilterTwoPlusStationsButton;
    this.quickFilterTwoPlusStationsTextview = quickFilterTwoPlusStationsTextview;
    this.quickFiltersBottomDivider = quickFiltersBottomDivider;
    this.quickFiltersContainer = quickFiltersContainer;
    this.routeSearchButton = routeSearchButton;
    this.selectedLocationCard = selectedLocationCard;
    this.topAdBanner = topAdBanner;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout and returns the same instance on
   * every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params, so the
   * layout_ attributes on the XML root are not applied. The returned tree is unattached, and the
   * caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static MapFragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static MapFragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater derive layout params from
    // parent while still returning the inflated root itself. With true, inflate would return
    // parent, and bind would then search parent and cast it instead.
    View root = inflater.inflate(R.layout.map__fragment_map, parent, false);
    // Attaching after inflation means the view added to parent is exactly the root that bind
    // receives.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Does no inflation. It works on any tree whose root is a CoordinatorLayout and that has every
   * required ID somewhere beneath that root.
   */
  @NonNull
  public static MapFragmentMapBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step sets id first and then breaks out when the lookup returns null. The first missing
    // view in this order is the one reported: if both map_fragment and top_ad_banner were absent,
    // the message would name map_fragment.
    missingId: {
      // findChildViewById searches every descendant of rootView at any depth, but not rootView
      // itself.
      id = R.id.bottom_sheet_layout;
      // The lookup returns a generic type. If the view with this ID belongs to another class,
      // assigning it to the typed local throws ClassCastException instead of taking the
      // missing-view path.
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.filter_selected_check_imageview;
      ImageView filterSelectedCheckImageview = ViewBindings.findChildViewById(rootView, id);
      if (filterSelectedCheckImageview == null) {
        break missingId;
      }

      id = R.id.google_watermark_imageview;
      ImageView googleWatermarkImageview = ViewBindings.findChildViewById(rootView, id);
      if (googleWatermarkImageview == null) {
        break missingId;
      }

      id = R.id.handlebar;
      BottomSheetDragHandleView handlebar = ViewBindings.findChildViewById(rootView, id);
      if (handlebar == null) {
        break missingId;
      }

      id = R.id.location_list_progress_bar;
      CircularProgressIndicator locationListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationListProgressBar == null) {
        break missingId;
      }

      id = R.id.location_list_recyclerview;
      RecyclerView locationListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (locationListRecyclerview == null) {
        break missingId;
      }

      id = R.id.location_status_bar;
      ConstraintLayout locationStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (locationStatusBar == null) {
        break missingId;
      }

      id = R.id.location_status_progress_indicator;
      CircularProgressIndicator locationStatusProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (locationStatusProgressIndicator == null) {
        break missingId;
      }

      id = R.id.location_status_textview;
      TextView locationStatusTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationStatusTextview == null) {
        break missingId;
      }

      id = R.id.map_container;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_control_container;
      ConstraintLayout mapControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapControlContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.map_progress_bar;
      CircularProgressIndicator mapProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mapProgressBar == null) {
        break missingId;
      }

      id = R.id.map_settings_button;
      FloatingActionButton mapSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapSettingsButton == null) {
        break missingId;
      }

      id = R.id.my_location_button;
      FloatingActionButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_add_location_button;
      ImageButton quickFilterAddLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterAddLocationButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_add_location_textview;
      TextView quickFilterAddLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterAddLocationTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_all_filters_button;
      ImageButton quickFilterAllFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterAllFiltersButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_all_filters_textview;
      TextView quickFilterAllFiltersTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterAllFiltersTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_available_button;
      ImageButton quickFilterAvailableButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterAvailableButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_available_textview;
      TextView quickFilterAvailableTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterAvailableTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_dining_button;
      ImageButton quickFilterDiningButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterDiningButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_dining_textview;
      TextView quickFilterDiningTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterDiningTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_fast_button;
      ImageButton quickFilterFastButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterFastButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_fast_textview;
      TextView quickFilterFastTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterFastTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_free_button;
      ImageButton quickFilterFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterFreeButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_free_textview;
      TextView quickFilterFreeTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterFreeTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_lodging_button;
      ImageButton quickFilterLodgingButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterLodgingButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_lodging_textview;
      TextView quickFilterLodgingTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterLodgingTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_search_button;
      ImageButton quickFilterSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterSearchButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_search_textview;
      TextView quickFilterSearchTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterSearchTextview == null) {
        break missingId;
      }

      id = R.id.quick_filter_two_plus_stations_button;
      ImageButton quickFilterTwoPlusStationsButton = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterTwoPlusStationsButton == null) {
        break missingId;
      }

      id = R.id.quick_filter_two_plus_stations_textview;
      TextView quickFilterTwoPlusStationsTextview = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterTwoPlusStationsTextview == null) {
        break missingId;
      }

      id = R.id.quick_filters_bottom_divider;
      View quickFiltersBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersBottomDivider == null) {
        break missingId;
      }

      id = R.id.quick_filters_container;
      HorizontalScrollView quickFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersContainer == null) {
        break missingId;
      }

      id = R.id.route_search_button;
      FloatingActionButton routeSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (routeSearchButton == null) {
        break missingId;
      }

      id = R.id.selected_location_card;
      LocationSummaryCard selectedLocationCard = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocationCard == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 38 views were found.
      id = R.id.top_ad_banner;
      TopAdvertisementBanner topAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (topAdBanner == null) {
        break missingId;
      }

      // The cast is the only check on the root's type, and it runs only after every lookup has
      // passed; a root of another class throws ClassCastException here. Many adjacent parameters
      // share a type, such as the ImageButton and TextView pairs, so arguments swapped here would
      // still compile.
      return new MapFragmentMapBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          filterSelectedCheckImageview, googleWatermarkImageview, handlebar,
          locationListProgressBar, locationListRecyclerview, locationStatusBar,
          locationStatusProgressIndicator, locationStatusTextview, mapContainer,
          mapControlContainer, mapFragment, mapProgressBar, mapSettingsButton, myLocationButton,
          quickFilterAddLocationButton, quickFilterAddLocationTextview,
          quickFilterAllFiltersButton, quickFilterAllFiltersTextview, quickFilterAvailableButton,
          quickFilterAvailableTextview, quickFilterDiningButton, quickFilterDiningTextview,
          quickFilterFastButton, quickFilterFastTextview, quickFilterFreeButton,
          quickFilterFreeTextview, quickFilterLodgingButton, quickFilterLodgingTextview,
          quickFilterSearchButton, quickFilterSearchTextview, quickFilterTwoPlusStationsButton,
          quickFilterTwoPlusStationsTextview, quickFiltersBottomDivider, quickFiltersContainer,
          routeSearchButton, selectedLocationCard, topAdBanner);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so the message names the view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that handles a missing view must catch that
    // type. No binding is returned, not even a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
