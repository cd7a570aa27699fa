/*
 * Holds typed references to the check-in detail layout's id-bearing views, so callers can use them
 * without repeated id lookups. A caller gets an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or by calling bind directly on a view that already
 * holds this layout. bind looks up twenty-nine required views in a fixed order and calls the
 * private constructor only when every one is found, so no instance exists with a missing view. All
 * fields are final and set once, and the class keeps no other state.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.mobile.feature.checkin.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the inflated tree through
 * getRoot.
 */
public final class CheckinActivityCheckinDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImageview;

  @NonNull
  public final TextView checkinCommentTextview;

  @NonNull
  public final TextView checkinDateTextview;

  @NonNull
  public final ImageView checkinTypeImageview;

  @NonNull
  public final TextView checkinTypeTextview;

  @NonNull
  public final TextView connectorNamePowerLevelTextview;

  @NonNull
  public final View divider;

  /**
   * The Guideline and Barrier fields are ConstraintLayout helpers that only position other views
   * and draw nothing. They are still required ids, so bind fails if one is removed from the
   * layout.
   */
  @NonNull
  public final Guideline endGutterGuideline;

  @NonNull
  public final Button messageUserButton;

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
  public final TextView positiveAnswersLabelTextview;

  @NonNull
  public final TextView positiveAnswersValuesTextview;

  @NonNull
  public final TextView pricingAnswersLabelTextview;

  @NonNull
  public final TextView pricingAnswersValuesTextview;

  @NonNull
  public final RelativeLayout progressIndicatorContainer;

  @NonNull
  public final MaterialCheckBox reactionHelpfulCheckbox;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final Guideline startGutterGuideline;

  @NonNull
  public final Barrier stationDetailsBottomBarrier;

  @NonNull
  public final TextView stationNameTextview;

  @NonNull
  public final ConstraintLayout structuredQuestionResponses;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView usernameTextview;

  @NonNull
  public final TextView vehicleNameTextview;

  /**
   * Private so that bind is the only way to build an instance, which is what makes every public
   * field non-null as annotated. It stores the references it is given and does no checking of its
   * own.
   */
  private CheckinActivityCheckinDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImageview, @NonNull TextView checkinCommentTextview,
      @NonNull TextView checkinDateTextview, @NonNull ImageView checkinTypeImageview,
      @NonNull TextView checkinTypeTextview, @NonNull TextView connectorNamePowerLevelTextview,
      @NonNull View divider, @NonNull Guideline endGutterGuideline,
      @NonNull Button messageUserButton, @NonNull TextView negativeAnswersLabelTextview,
      @NonNull TextView negativeAnswersValuesTextview,
      @NonNull LinearLayout networkResponseContainer,
      @NonNull TextView networkResponseMessageTextview,
      @NonNull TextView networkResponseTitleTextview, @NonNull TextView positiveAnswersLabelTextview,
      @NonNull TextView positiveAnswersValuesTextview,
      @NonNull TextView pricingAnswersLabelTextview,
      @NonNull TextView pricingAnswersValuesTextview,
      @NonNull RelativeLayout progressIndicatorContainer,
      @NonNull MaterialCheckBox reactionHelpfulCheckbox, @NonNull ScrollView scrollview,
      @NonNull Guideline startGutterGuideline, @NonNull Barrier stationDetailsBottomBarrier,
      @NonNull TextView stationNameTextview,
      @NonNull ConstraintLayout structuredQuestionResponses, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView usernameTextview,
      @NonNull TextView vehicleNameTextview) {
    this.rootView = rootView;
    this.avatarImageview = avatarImageview;
    this.checkinCommentTextview = checkinCommentTextview;
    this.checkinDateTextview = checkinDateTextview;
    this.checkinTypeImageview = checkinTypeImageview;
    this.checkinTypeTextview = checkinTypeTextview;
    this.connectorNamePowerLevelTextview = connectorNamePowerLevelTextview;
    this.divider = divider;
    this.endGutterGuideline = endGutterGuideline;
    this.messageUserButton = messageUserButton;
    this.negativeAnswersLabelTextview = negativeAnswersLabelTextview;
    this.negativeAnswersValuesTextview = negativeAnswersValuesTextview;
    this.networkResponseContainer = networkResponseContainer;
    this.networkResponseMessageTextview = networkResponseMessageTextview;
    this.networkResponseTitleTextview = networkResponseTitleTextview;
    this.positiveAnswersLabelTextview = positiveAnswersLabelTextview;
    this.positiveAnswersValuesTextview = positiveAnswersValuesTextview;
    this.pricingAnswersLabelTextview = pricingAnswersLabelTextview;
    this.pricingAnswersValuesTextview = pricingAnswersValuesTextview;
    this.progressIndicatorContainer = progressIndicatorContainer;
    this.reactionHelpfulCheckbox = reactionHelpfulCheckbox;
    this.scrollview = scrollview;
    this.startGutterGuideline = startGutterGuideline;
    this.stationDetailsBottomBarrier = stationDetailsBottomBarrier;
    this.stationNameTextview = stationNameTextview;
    this.structuredQuestionResponses = structuredQuestionResponses;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.usernameTextview = usernameTextview;
    this.vehicleNameTextview = vehicleNameTextview;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout rather than plain View, so callers
   * can use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root therefore gets no layout params from a
   * parent until someone adds it to one.
   */
  @NonNull
  public static CheckinActivityCheckinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so that the parent is used only to build
   * the root's layout params and inflate returns the layout's own root rather than the parent. It
   * then adds the root itself, which is why attachToParent true needs a non-null parent.
   */
  @NonNull
  public static CheckinActivityCheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkin__activity_checkin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only after the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Checks each required id in the same order as the fields and returns a binding only when all
   * are found. On the first miss it throws NullPointerException naming that id's resource. For
   * example, if divider and toolbar were both absent, the message would name only divider, because
   * divider is checked first.
   */
  @NonNull
  public static CheckinActivityCheckinDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, not after. That order is what leaves the failing id
    // in the variable when a break exits the block. The return at the end of the block is the only
    // way past it without an exception.
    missingId: {
      id = R.id.avatar_imageview;
      // findChildViewById searches the views below rootView, and the declared type of the local
      // decides the cast. A view that has this id but another class therefore fails with
      // ClassCastException, not with the missing-view message.
      ShapeableImageView avatarImageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageview == null) {
        break missingId;
      }

      id = R.id.checkin_comment_textview;
      TextView checkinCommentTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinCommentTextview == null) {
        break missingId;
      }

      id = R.id.checkin_date_textview;
      TextView checkinDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinDateTextview == null) {
        break missingId;
      }

      id = R.id.checkin_type_imageview;
      ImageView checkinTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkinTypeImageview == null) {
        break missingId;
      }

      id = R.id.checkin_type_textview;
      TextView checkinTypeTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinTypeTextview == null) {
        break missingId;
      }

      id = R.id.connector_name_power_level_textview;
      TextView connectorNamePowerLevelTextview = ViewBindings.findChildViewById(rootView, id);
      if (connectorNamePowerLevelTextview == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.end_gutter_guideline;
      Guideline endGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGutterGuideline == null) {
        break missingId;
      }

      id = R.id.message_user_button;
      Button messageUserButton = ViewBindings.findChildViewById(rootView, id);
      if (messageUserButton == null) {
        break missingId;
      }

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

      id = R.id.progress_indicator_container;
      RelativeLayout progressIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.reaction_helpful_checkbox;
      MaterialCheckBox reactionHelpfulCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reactionHelpfulCheckbox == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.start_gutter_guideline;
      Guideline startGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGutterGuideline == null) {
        break missingId;
      }

      id = R.id.station_details_bottom_barrier;
      // A Barrier is a view object in the tree, so it is found by id like the visible views.
      Barrier stationDetailsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.station_name_textview;
      TextView stationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (stationNameTextview == null) {
        break missingId;
      }

      id = R.id.structured_question_responses;
      ConstraintLayout structuredQuestionResponses = ViewBindings.findChildViewById(rootView, id);
      if (structuredQuestionResponses == null) {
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

      // Casting rootView requires the layout's top view to be a ConstraintLayout. Calling bind on
      // a tree whose root has another class throws ClassCastException, but only after all
      // twenty-nine lookups have succeeded.
      return new CheckinActivityCheckinDetailBinding((ConstraintLayout) rootView, avatarImageview,
          checkinCommentTextview, checkinDateTextview, checkinTypeImageview, checkinTypeTextview,
          connectorNamePowerLevelTextview, divider, endGutterGuideline, messageUserButton,
          negativeAnswersLabelTextview, negativeAnswersValuesTextview, networkResponseContainer,
          networkResponseMessageTextview, networkResponseTitleTextview, positiveAnswersLabelTextview,
          positiveAnswersValuesTextview, pricingAnswersLabelTextview, pricingAnswersValuesTextview,
          progressIndicatorContainer, reactionHelpfulCheckbox, scrollview, startGutterGuideline,
          stationDetailsBottomBarrier, stationNameTextview, structuredQuestionResponses, toolbar,
          toolbarContainer, usernameTextview, vehicleNameTextview);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // int into its package:type/entry name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
