/*
 * Gives typed, final references to the eighteen required child views of the
 * list_item_checkin_structured_questions layout, whose root is a ConstraintLayout. Data flows one
 * way: an inflate overload builds the view tree from the layout resource, bind searches it for
 * each id in a fixed order, and the private constructor stores the results. bind may also be
 * handed a tree inflated elsewhere. Besides comment, date, user, vehicle and plug text views, it
 * binds three label and value text view pairs, a station info container with a station name text
 * view, and a network response container with its title and message.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quaderix.plugshare.mobile.framework.ui.R;

public final class ListItemCheckinStructuredQuestionsBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to ConstraintLayout by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkinCommentTextview;

  @NonNull
  public final ImageView checkinTypeImageview;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final TextView negativeAnswersLabelTextview;

  @NonNull
  public final TextView negativeAnswersValuesTextview;

  @NonNull
  public final LinearLayout networkResponseContainer;

  @NonNull
  public final TextView networkResponseMessageTextview;

  @NonNull
  public final TextView networkResponseTitleTextview;

  @NonNull
  public final TextView plugDetailsTextview;

  @NonNull
  public final TextView positiveAnswersLabelTextview;

  @NonNull
  public final TextView positiveAnswersValuesTextview;

  @NonNull
  public final TextView pricingAnswersLabelTextview;

  @NonNull
  public final TextView pricingAnswersValuesTextview;

  @NonNull
  public final MaterialCheckBox reactionHelpfulCheckbox;

  @NonNull
  public final LinearLayout stationInfoContainer;

  @NonNull
  public final TextView stationNameTextview;

  @NonNull
  public final TextView usernameTextview;

  @NonNull
  public final TextView vehicleNameTextview;

  /**
   * Only bind calls this, after all eighteen lookups have succeeded, so every field is non-null
   * and set exactly once.
   */
  private ListItemCheckinStructuredQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkinCommentTextview, @NonNull ImageView checkinTypeImageview,
      @NonNull TextView dateTextview, @NonNull TextView negativeAnswersLabelTextview,
      @NonNull TextView negativeAnswersValuesTextview,
      @NonNull LinearLayout networkResponseContainer,
      @NonNull TextView networkResponseMessageTextview,
      @NonNull TextView networkResponseTitleTextview, @NonNull TextView plugDetailsTextview,
      @NonNull TextView positiveAnswersLabelTextview,
      @NonNull TextView positiveAnswersValuesTextview,
      @NonNull TextView pricingAnswersLabelTextview,
      @NonNull TextView pricingAnswersValuesTextview,
      @NonNull MaterialCheckBox reactionHelpfulCheckbox,
      @NonNull LinearLayout stationInfoContainer, @NonNull TextView stationNameTextview,
      @NonNull TextView usernameTextview, @NonNull TextView vehicleNameTextview) {
    this.rootView = rootView;
    this.checkinCommentTextview = checkinCommentTextview;
    this.checkinTypeImageview = checkinTypeImageview;
    this.dateTextview = dateTextview;
    this.negativeAnswersLabelTextview = negativeAnswersLabelTextview;
    this.negativeAnswersValuesTextview = negativeAnswersValuesTextview;
    this.networkResponseContainer = networkResponseContainer;
    this.networkResponseMessageTextview = networkResponseMessageTextview;
    this.networkResponseTitleTextview = networkResponseTitleTextview;
    this.plugDetailsTextview = plugDetailsTextview;
    this.positiveAnswersLabelTextview = positiveAnswersLabelTextview;
    this.positiveAnswersValuesTextview = positiveAnswersValuesTextview;
    this.pricingAnswersLabelTextview = pricingAnswersLabelTextview;
    this.pricingAnswersValuesTextview = pricingAnswersValuesTextview;
    this.reactionHelpfulCheckbox = reactionHelpfulCheckbox;
    this.stationInfoContainer = stationInfoContainer;
    this.stationNameTextview = stationNameTextview;
    this.usernameTextview = usernameTextview;
    this.vehicleNameTextview = vehicleNameTextview;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers need no cast for
   * layout-specific calls.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and is not attached anywhere.
   */
  @NonNull
  public static ListItemCheckinStructuredQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Handing the parent to the inflater with attachToRoot false sizes the root's layout params for
   * that parent but makes inflate return the new root itself. It is then added only when
   * attachToParent is true, which requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static ListItemCheckinStructuredQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_checkin_structured_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The type of each local fixes the class the found view is cast to, so a view with a matching id
   * but another class throws ClassCastException at that assignment.
   */
  @NonNull
  public static ListItemCheckinStructuredQuestionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the view that
    // was not found. Views after the first miss are never searched for.
    missingId: {
      id = R.id.checkin_comment_textview;
      TextView checkinCommentTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinCommentTextview == null) {
        break missingId;
      }

      id = R.id.checkin_type_imageview;
      ImageView checkinTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkinTypeImageview == null) {
        break missingId;
      }

      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      // The negative, positive and pricing answers each use a separate label view and values view,
      // and all six are required, so a layout lacking any of them cannot be bound.
      id = R.id.negative_answers_label_textview;
      TextView negativeAnswersLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (negativeAnswersLabelTextview == null) {
        break missingId;
      }

      id = R.id.negative_answers_values_textview;
      TextView negativeAnswersValuesTextview = ViewBindings.findChildViewById(rootView, id);
      if (negativeAnswersValuesTextview == null) {
        break missingId;
      }

      // The container and its two text views are each searched for from rootView, not from the
      // container, so the texts are found wherever they sit in the tree.
      id = R.id.network_response_container;
      LinearLayout networkResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseContainer == null) {
        break missingId;
      }

      id = R.id.network_response_message_textview;
      TextView networkResponseMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseMessageTextview == null) {
        break missingId;
      }

      id = R.id.network_response_title_textview;
      TextView networkResponseTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseTitleTextview == null) {
        break missingId;
      }

      id = R.id.plug_details_textview;
      TextView plugDetailsTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugDetailsTextview == null) {
        break missingId;
      }

      id = R.id.positive_answers_label_textview;
      TextView positiveAnswersLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (positiveAnswersLabelTextview == null) {
        break missingId;
      }

      id = R.id.positive_answers_values_textview;
      TextView positiveAnswersValuesTextview = ViewBindings.findChildViewById(rootView, id);
      if (positiveAnswersValuesTextview == null) {
        break missingId;
      }

      id = R.id.pricing_answers_label_textview;
      TextView pricingAnswersLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (pricingAnswersLabelTextview == null) {
        break missingId;
      }

      id = R.id.pricing_answers_values_textview;
      TextView pricingAnswersValuesTextview = ViewBindings.findChildViewById(rootView, id);
      if (pricingAnswersValuesTextview == null) {
        break missingId;
      }

      id = R.id.reaction_helpful_checkbox;
      MaterialCheckBox reactionHelpfulCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reactionHelpfulCheckbox == null) {
        break missingId;
      }

      // The station container and the station name are likewise looked up independently from
      // rootView.
      id = R.id.station_info_container;
      LinearLayout stationInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationInfoContainer == null) {
        break missingId;
      }

      id = R.id.station_name_textview;
      TextView stationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextview == null) {
        break missingId;
      }

      id = R.id.username_textview;
      TextView usernameTextview = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextview == null) {
        break missingId;
      }

      id = R.id.vehicle_name_textview;
      TextView vehicleNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTextview == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ListItemCheckinStructuredQuestionsBinding((ConstraintLayout) rootView,
          checkinCommentTextview, checkinTypeImageview, dateTextview,
          negativeAnswersLabelTextview, negativeAnswersValuesTextview, networkResponseContainer,
          networkResponseMessageTextview, networkResponseTitleTextview, plugDetailsTextview,
          positiveAnswersLabelTextview, positiveAnswersValuesTextview, pricingAnswersLabelTextview,
          pricingAnswersValuesTextview, reactionHelpfulCheckbox, stationInfoContainer,
          stationNameTextview, usernameTextview, vehicleNameTextview);
    }
    // For example, if station_info_container is absent, fourteen lookups succeed, the fifteenth
    // breaks out, and the message names that id in package:id/entry form. station_name_textview
    // and the two after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
