/*
 * Binds the report-review summary screen: a ConstraintLayout root holding an app bar and toolbar,
 * a scrolling area with location name, address and distance labels, a title, a feedback label, a
 * reasons container, a comment input pair, a submit button and a circular progress indicator.
 * inflate inflates the layout unattached, optionally adds it to the parent and calls bind. bind
 * looks up all thirteen views in the order of the fields. It returns a holder only when every
 * lookup succeeds and throws on the first failure. The holder keeps only references, so any text
 * or visibility changes go through the public fields.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvFragmentReportReviewSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The inner edit field of the comment input; read or set the comment text here, while hints and
   * errors belong to commentTextInputLayout.
   */
  @NonNull
  public final TextInputEditText commentTextInputEditText;

  /**
   * The outer wrapper for the comment field. Both halves are looked up on their own, so the layout
   * must give each one an id.
   */
  @NonNull
  public final TextInputLayout commentTextInputLayout;

  @NonNull
  public final TextView feedbackLabelTextview;

  @NonNull
  public final TextView locationAddressTextview;

  @NonNull
  public final TextView locationDistanceTextview;

  @NonNull
  public final TextView locationNameTextview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A Material CircularProgressIndicator, although the field is named like the platform
   * ProgressBar used on the mark-location screen.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * A LinearLayout that the bound layout supplies by id. Any child views inside it are not held by
   * this binding.
   */
  @NonNull
  public final LinearLayout reasonsContainer;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so holders exist only after bind has found every view, and no field can be null.
   */
  private LdvFragmentReportReviewSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull TextInputEditText commentTextInputEditText,
      @NonNull TextInputLayout commentTextInputLayout,
      @NonNull TextView feedbackLabelTextview, @NonNull TextView locationAddressTextview,
      @NonNull TextView locationDistanceTextview, @NonNull TextView locationNameTextview,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull LinearLayout reasonsContainer, @NonNull MaterialButton submitButton,
      @NonNull TextView titleTextview, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.commentTextInputEditText = commentTextInputEditText;
    this.commentTextInputLayout = commentTextInputLayout;
    this.feedbackLabelTextview = feedbackLabelTextview;
    this.locationAddressTextview = locationAddressTextview;
    this.locationDistanceTextview = locationDistanceTextview;
    this.locationNameTextview = locationNameTextview;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.reasonsContainer = reasonsContainer;
    this.submitButton = submitButton;
    this.titleTextview = titleTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvFragmentReportReviewSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvFragmentReportReviewSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the ConstraintLayout root that bind casts,
    // rather than the parent.
    View root = inflater.inflate(R.layout.ldv__fragment_report_review_summary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvFragmentReportReviewSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step stores the id before the lookup so that a break leaves id naming exactly the view
    // that failed. For example, if comment_text_input_layout is missing, the app bar and edit text
    // have already been found, the remaining ten are skipped, and the exception names
    // comment_text_input_layout.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.comment_text_input_edit_text;
      TextInputEditText commentTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentTextInputEditText == null) {
        break missingId;
      }

      id = R.id.comment_text_input_layout;
      TextInputLayout commentTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentTextInputLayout == null) {
        break missingId;
      }

      id = R.id.feedback_label_textview;
      TextView feedbackLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLabelTextview == null) {
        break missingId;
      }

      id = R.id.location_address_textview;
      TextView locationAddressTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationAddressTextview == null) {
        break missingId;
      }

      id = R.id.location_distance_textview;
      TextView locationDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationDistanceTextview == null) {
        break missingId;
      }

      id = R.id.location_name_textview;
      TextView locationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextview == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The view found under progress_bar must be a CircularProgressIndicator. A view of another
      // class under this id fails with ClassCastException, not with the missing-view message.
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reasons_container;
      LinearLayout reasonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonsContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes bind received the layout's own ConstraintLayout root; any other root
      // type throws ClassCastException here.
      return new LdvFragmentReportReviewSummaryBinding((ConstraintLayout) rootView, appBarLayout,
          commentTextInputEditText, commentTextInputLayout, feedbackLabelTextview,
          locationAddressTextview, locationDistanceTextview, locationNameTextview,
          nestedScrollView, progressBar, reasonsContainer, submitButton, titleTextview, toolbar);
    }
    // Only reached through a break, so id always holds the first missing view's id, and its
    // resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
