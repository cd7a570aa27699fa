/*
 * Binds the location summary card, whose layout is inflated directly into a caller-supplied parent
 * rather than into a root of its own. inflate adds the layout's views under that parent and then
 * calls bind on the parent itself, so the binding's root is the container the caller passed in.
 * bind finds twelve child views by ID and throws on the first absent one. They are a close button,
 * two constraint layouts, a logo, three text views, a plug list, a score view and three
 * guidelines. Every field is therefore non-null once an instance exists.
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
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.PlugSummaryList;

public final class WidgetLocationSummaryCardOldBinding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout class, because it is whatever view bind received;
   * coming from inflate, that is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton locationCloseButton;

  @NonNull
  public final ConstraintLayout locationConstraintLayout;

  @NonNull
  public final ImageView locationCpoLogoImageview;

  @NonNull
  public final ConstraintLayout locationDistanceAndPlugscoreContainer;

  @NonNull
  public final TextView locationDistanceTextview;

  /**
   * Guidelines draw nothing; they only serve as positioning anchors inside a ConstraintLayout,
   * alongside the start and top guidelines below.
   */
  @NonNull
  public final Guideline locationEndGutterGuideline;

  @NonNull
  public final TextView locationNameTextview;

  @NonNull
  public final PlugSummaryList locationPluglistContainer;

  @NonNull
  public final PlugScoreView locationPlugscoreView;

  @NonNull
  public final TextView locationSignInTextview;

  @NonNull
  public final Guideline locationStartGutterGuideline;

  @NonNull
  public final Guideline locationTopGutterGuideline;

  /**
   * Thirteen arguments in field order; bind supplies them positionally, so reordering them here
   * means reordering the call at the end of bind.
   */
  private WidgetLocationSummaryCardOldBinding(@NonNull View rootView,
      @NonNull ImageButton locationCloseButton,
      @NonNull ConstraintLayout locationConstraintLayout,
      @NonNull ImageView locationCpoLogoImageview,
      @NonNull ConstraintLayout locationDistanceAndPlugscoreContainer,
      @NonNull TextView locationDistanceTextview, @NonNull Guideline locationEndGutterGuideline,
      @NonNull TextView locationNameTextview,
      @NonNull PlugSummaryList locationPluglistContainer,
      @NonNull PlugScoreView locationPlugscoreView, @NonNull TextView locationSignInTextview,
      @NonNull Guideline locationStartGutterGuideline,
      @NonNull Guideline locationTopGutterGuideline) {
    this.rootView = rootView;
    this.locationCloseButton = locationCloseButton;
    this.locationConstraintLayout = locationConstraintLayout;
    this.locationCpoLogoImageview = locationCpoLogoImageview;
    this.locationDistanceAndPlugscoreContainer = locationDistanceAndPlugscoreContainer;
    this.locationDistanceTextview = locationDistanceTextview;
    this.locationEndGutterGuideline = locationEndGutterGuideline;
    this.locationNameTextview = locationNameTextview;
    this.locationPluglistContainer = locationPluglistContainer;
    this.locationPlugscoreView = locationPlugscoreView;
    this.locationSignInTextview = locationSignInTextview;
    this.locationStartGutterGuideline = locationStartGutterGuideline;
    this.locationTopGutterGuideline = locationTopGutterGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, there is no overload without a parent and no attach flag; this
   * class inflates only into an existing container.
   */
  @NonNull
  public static WidgetLocationSummaryCardOldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException naming "parent" before the inflater is touched, even if a
    // caller ignores the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent, so its
    // result is not needed here.
    inflater.inflate(R.layout.widget_location_summary_card_old, parent);
    // Binding against parent means the lookups search everything inside the container, not just
    // the views added by the line above.
    return bind(parent);
  }

  @NonNull
  public static WidgetLocationSummaryCardOldBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Twelve lookups in field order, with id tracking the current one. For example, a missing
    // location_sign_in_textview comes after nine successful lookups, and the exception ends in
    // ":id/location_sign_in_textview".
    missingId: {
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

      id = R.id.location_distance_and_plugscore_container;
      ConstraintLayout locationDistanceAndPlugscoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationDistanceAndPlugscoreContainer == null) {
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

      id = R.id.location_pluglist_container;
      PlugSummaryList locationPluglistContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationPluglistContainer == null) {
        break missingId;
      }

      id = R.id.location_plugscore_view;
      PlugScoreView locationPlugscoreView = ViewBindings.findChildViewById(rootView, id);
      if (locationPlugscoreView == null) {
        break missingId;
      }

      id = R.id.location_sign_in_textview;
      TextView locationSignInTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSignInTextview == null) {
        break missingId;
      }

      id = R.id.location_start_gutter_guideline;
      Guideline locationStartGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (locationStartGutterGuideline == null) {
        break missingId;
      }

      id = R.id.location_top_gutter_guideline;
      Guideline locationTopGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (locationTopGutterGuideline == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any view type passed to
      // bind is accepted as the root.
      return new WidgetLocationSummaryCardOldBinding(rootView, locationCloseButton,
          locationConstraintLayout, locationCpoLogoImageview,
          locationDistanceAndPlugscoreContainer, locationDistanceTextview,
          locationEndGutterGuideline, locationNameTextview, locationPluglistContainer,
          locationPlugscoreView, locationSignInTextview, locationStartGutterGuideline,
          locationTopGutterGuideline);
    }
    // Reached only by a break out of the block above, with id still set to the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
