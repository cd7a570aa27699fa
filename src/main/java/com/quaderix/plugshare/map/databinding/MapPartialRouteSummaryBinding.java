/*
 * Binds the buttons, text views, container and guidelines that the map__partial_route_summary
 * layout adds into a caller-supplied parent. Unlike the row bindings, inflation here always
 * attaches to the parent, and the binding's root is the parent itself rather than a view created
 * by the layout. bind checks each required child in turn, in the order of its fields, and throws a
 * NullPointerException naming the first one it cannot find. On success it returns a holder whose
 * fields point at the views found under the given root.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;

public final class MapPartialRouteSummaryBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any view and stores it uncast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton routeSummaryCloseButton;

  @NonNull
  public final ConstraintLayout routeSummaryContainer;

  @NonNull
  public final TextView routeSummaryDistanceTextview;

  @NonNull
  public final Guideline routeSummaryEndGutterGuideline;

  @NonNull
  public final TextView routeSummaryFromLabelTextview;

  @NonNull
  public final TextView routeSummaryFromTextview;

  @NonNull
  public final Guideline routeSummaryStartGutterGuideline;

  @NonNull
  public final TextView routeSummaryToLabelTextview;

  @NonNull
  public final TextView routeSummaryToTextview;

  private MapPartialRouteSummaryBinding(@NonNull View rootView,
      @NonNull ImageButton routeSummaryCloseButton, @NonNull ConstraintLayout routeSummaryContainer,
      @NonNull TextView routeSummaryDistanceTextview,
      @NonNull Guideline routeSummaryEndGutterGuideline,
      @NonNull TextView routeSummaryFromLabelTextview, @NonNull TextView routeSummaryFromTextview,
      @NonNull Guideline routeSummaryStartGutterGuideline,
      @NonNull TextView routeSummaryToLabelTextview, @NonNull TextView routeSummaryToTextview) {
    this.rootView = rootView;
    this.routeSummaryCloseButton = routeSummaryCloseButton;
    this.routeSummaryContainer = routeSummaryContainer;
    this.routeSummaryDistanceTextview = routeSummaryDistanceTextview;
    this.routeSummaryEndGutterGuideline = routeSummaryEndGutterGuideline;
    this.routeSummaryFromLabelTextview = routeSummaryFromLabelTextview;
    this.routeSummaryFromTextview = routeSummaryFromTextview;
    this.routeSummaryStartGutterGuideline = routeSummaryStartGutterGuideline;
    this.routeSummaryToLabelTextview = routeSummaryToLabelTextview;
    this.routeSummaryToTextview = routeSummaryToTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPartialRouteSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here, with a
    // NullPointerException naming "parent", before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not kept
    // because bind then searches parent itself, which makes the container the binding's root.
    inflater.inflate(R.layout.map__partial_route_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static MapPartialRouteSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.route_summary_close_button;
      ImageButton routeSummaryCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryCloseButton == null) {
        break missingId;
      }

      id = R.id.route_summary_container;
      ConstraintLayout routeSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryContainer == null) {
        break missingId;
      }

      id = R.id.route_summary_distance_textview;
      TextView routeSummaryDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryDistanceTextview == null) {
        break missingId;
      }

      // Guidelines are views in the tree too, so an absent gutter guideline fails binding exactly
      // as an absent text view does.
      id = R.id.route_summary_end_gutter_guideline;
      Guideline routeSummaryEndGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryEndGutterGuideline == null) {
        break missingId;
      }

      id = R.id.route_summary_from_label_textview;
      TextView routeSummaryFromLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryFromLabelTextview == null) {
        break missingId;
      }

      id = R.id.route_summary_from_textview;
      TextView routeSummaryFromTextview = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryFromTextview == null) {
        break missingId;
      }

      id = R.id.route_summary_start_gutter_guideline;
      Guideline routeSummaryStartGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryStartGutterGuideline == null) {
        break missingId;
      }

      id = R.id.route_summary_to_label_textview;
      TextView routeSummaryToLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryToLabelTextview == null) {
        break missingId;
      }

      id = R.id.route_summary_to_textview;
      TextView routeSummaryToTextview = ViewBindings.findChildViewById(rootView, id);
      if (routeSummaryToTextview == null) {
        break missingId;
      }

      // rootView is stored without a cast, so binding succeeds on any view type as long as all
      // nine children are found under it.
      return new MapPartialRouteSummaryBinding(rootView, routeSummaryCloseButton,
          routeSummaryContainer, routeSummaryDistanceTextview, routeSummaryEndGutterGuideline,
          routeSummaryFromLabelTextview, routeSummaryFromTextview, routeSummaryStartGutterGuideline,
          routeSummaryToLabelTextview, routeSummaryToTextview);
    }
    // For example, if the close button and container are found but no distance text view is, id
    // still holds R.id.route_summary_distance_textview. The message then ends with that name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
