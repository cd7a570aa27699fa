/*
 * Resolves the seventeen required views of the widget_location_summary_card layout into typed
 * public fields: text views, image views, a close button, three constraint containers, three
 * guidelines and a PlugScoreView. inflate adds the layout's views to a caller's parent and binds
 * against that parent, so the binding's root is the parent. bind looks up each id under the root
 * in a fixed order, keeps the failing id in a shared variable and throws on the first view that is
 * absent. A binding is only returned when all seventeen lookups succeed, so every public field of
 * an instance is non-null.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.framework.ui.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.PlugScoreView;

public final class WidgetLocationSummaryCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as ConstraintLayout, so the view with this id must be that class or a subclass;
   * otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout locationAvailabilityAndPlugscoreContainer;

  @NonNull
  public final TextView locationAvailabilityTextview;

  @NonNull
  public final ConstraintLayout locationCardTopBlockContainer;

  @NonNull
  public final ImageButton locationCloseButton;

  @NonNull
  public final ConstraintLayout locationConstraintLayout;

  @NonNull
  public final ImageView locationCpoLogoImageview;

  @NonNull
  public final TextView locationDistanceTextview;

  /**
   * Guidelines are required like any widget: a layout that lacks any one of the three guideline
   * ids makes bind throw.
   */
  @NonNull
  public final Guideline locationEndGutterGuideline;

  @NonNull
  public final TextView locationNameTextview;

  @NonNull
  public final TextView locationPlugTypesTextview;

  /**
   * Typed as the project's own PlugScoreView, so the layout must declare that class, or a
   * subclass, for this id.
   */
  @NonNull
  public final PlugScoreView locationPlugscoreView;

  @NonNull
  public final TextView locationSignInTextview;

  @NonNull
  public final ImageView locationSponsorLogoImageview;

  @NonNull
  public final TextView locationSponsorTagTextview;

  @NonNull
  public final Guideline locationStartGutterGuideline;

  @NonNull
  public final TextView locationStatusesTextview;

  @NonNull
  public final Guideline locationTopGutterGuideline;

  /**
   * Private, so only bind builds instances, after all seventeen views have been found; each
   * parameter maps one-to-one onto the field of the same name.
   */
  private WidgetLocationSummaryCardBinding(@NonNull View rootView,
      @NonNull ConstraintLayout locationAvailabilityAndPlugscoreContainer,
      @NonNull TextView locationAvailabilityTextview,
      @NonNull ConstraintLayout locationCardTopBlockContainer,
      @NonNull ImageButton locationCloseButton,
      @NonNull ConstraintLayout locationConstraintLayout,
      @NonNull ImageView locationCpoLogoImageview, @NonNull TextView locationDistanceTextview,
      @NonNull Guideline locationEndGutterGuideline, @NonNull TextView locationNameTextview,
      @NonNull TextView locationPlugTypesTextview, @NonNull PlugScoreView locationPlugscoreView,
      @NonNull TextView locationSignInTextview, @NonNull ImageView locationSponsorLogoImageview,
      @NonNull TextView locationSponsorTagTextview,
      @NonNull Guideline locationStartGutterGuideline, @NonNull TextView locationStatusesTextview,
      @NonNull Guideline locationTopGutterGuideline) {
    this.rootView = rootView;
    this.locationAvailabilityAndPlugscoreContainer = locationAvailabilityAndPlugscoreContainer;
    this.locationAvailabilityTextview = locationAvailabilityTextview;
    this.locationCardTopBlockContainer = locationCardTopBlockContainer;
    this.locationCloseButton = locationCloseButton;
    this.locationConstraintLayout = locationConstraintLayout;
    this.locationCpoLogoImageview = locationCpoLogoImageview;
    this.locationDistanceTextview = locationDistanceTextview;
    this.locationEndGutterGuideline = locationEndGutterGuideline;
    this.locationNameTextview = locationNameTextview;
    this.locationPlugTypesTextview = locationPlugTypesTextview;
    this.locationPlugscoreView = locationPlugscoreView;
    this.locationSignInTextview = locationSignInTextview;
    this.locationSponsorLogoImageview = locationSponsorLogoImageview;
    this.locationSponsorTagTextview = locationSponsorTagTextview;
    this.locationStartGutterGuideline = locationStartGutterGuideline;
    this.locationStatusesTextview = locationStatusesTextview;
    this.locationTopGutterGuideline = locationTopGutterGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent handed to inflate, not a view created from the layout.
    return rootView;
  }

  @NonNull
  public static WidgetLocationSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the inflated views are attached to parent and bind then searches
    // parent for them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the layout's views to it rather than returning a
    // detached view, which is why bind is called on parent next.
    inflater.inflate(R.layout.widget_location_summary_card, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLocationSummaryCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // The lookups run in alphabetical order of id name, and only the first missing one is
    // reported; if both location_close_button and location_top_gutter_guideline are absent, the
    // message names location_close_button.
    missingId: {
      id = R.id.location_availability_and_plugscore_container;
      // findChildViewById is generic, so a view that has this id but is not a ConstraintLayout
      // fails here with ClassCastException instead of returning null.
      ConstraintLayout locationAvailabilityAndPlugscoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationAvailabilityAndPlugscoreContainer == null) {
        break missingId;
      }

      id = R.id.location_availability_textview;
      TextView locationAvailabilityTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationAvailabilityTextview == null) {
        break missingId;
      }

      id = R.id.location_card_top_block_container;
      ConstraintLayout locationCardTopBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationCardTopBlockContainer == null) {
        break missingId;
      }

      id = R.id.location_close_button;
      ImageButton locationCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (locationCloseButton == null) {
        break missingId;
      }

      id = R.id.location_constraint_layout;
      ConstraintLayout locationConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.location_cpo_logo_imageview;
      ImageView locationCpoLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationCpoLogoImageview == null) {
        break missingId;
      }

      id = R.id.location_distance_textview;
      TextView locationDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationDistanceTextview == null) {
        break missingId;
      }

      id = R.id.location_end_gutter_guideline;
      Guideline locationEndGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (locationEndGutterGuideline == null) {
        break missingId;
      }

      id = R.id.location_name_textview;
      TextView locationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextview == null) {
        break missingId;
      }

      id = R.id.location_plug_types_textview;
      TextView locationPlugTypesTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationPlugTypesTextview == null) {
        break missingId;
      }

      id = R.id.location_plugscore_view;
      // The same implicit cast applies: a plain view with this id fails here with
      // ClassCastException, not with the missing-view error.
      PlugScoreView locationPlugscoreView = ViewBindings.findChildViewById(rootView, id);
      if (locationPlugscoreView == null) {
        break missingId;
      }

      id = R.id.location_sign_in_textview;
      TextView locationSignInTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSignInTextview == null) {
        break missingId;
      }

      id = R.id.location_sponsor_logo_imageview;
      ImageView locationSponsorLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorLogoImageview == null) {
        break missingId;
      }

      id = R.id.location_sponsor_tag_textview;
      TextView locationSponsorTagTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorTagTextview == null) {
        break missingId;
      }

      id = R.id.location_start_gutter_guideline;
      Guideline locationStartGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (locationStartGutterGuideline == null) {
        break missingId;
      }

      id = R.id.location_statuses_textview;
      TextView locationStatusesTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationStatusesTextview == null) {
        break missingId;
      }

      id = R.id.location_top_gutter_guideline;
      Guideline locationTopGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (locationTopGutterGuideline == null) {
        break missingId;
      }

      // Arguments are positional and eight of them are TextViews, so their order must match the
      // constructor exactly; swapping two of them would still compile but would bind the wrong
      // views.
      return new WidgetLocationSummaryCardBinding(rootView, locationAvailabilityAndPlugscoreContainer,
          locationAvailabilityTextview, locationCardTopBlockContainer, locationCloseButton,
          locationConstraintLayout, locationCpoLogoImageview, locationDistanceTextview,
          locationEndGutterGuideline, locationNameTextview, locationPlugTypesTextview,
          locationPlugscoreView, locationSignInTextview, locationSponsorLogoImageview,
          locationSponsorTagTextview, locationStartGutterGuideline, locationStatusesTextview,
          locationTopGutterGuideline);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName renders
    // it as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
