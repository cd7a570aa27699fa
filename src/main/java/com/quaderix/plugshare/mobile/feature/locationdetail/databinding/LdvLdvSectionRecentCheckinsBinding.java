/*
 * Binds sixteen child views of the layout ldv__ldv_section_recent_checkins to final typed fields:
 * seven MaterialButtons, five text views, three ConstraintLayouts and one LinearLayout. inflate
 * puts the layout's content directly into a required parent and binds that parent, so getRoot
 * returns the caller's view rather than one made from the layout. bind looks up the IDs in a fixed
 * order and builds the binding only after all sixteen are found; the first missing ID aborts with
 * an exception naming it. Once built, the binding holds the same view objects for its whole life.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

/**
 * This is the viewbinding class for the layout R.layout.ldv__ldv_section_recent_checkins.
 */
public final class LdvLdvSectionRecentCheckinsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton chargedSuccessfullyButton;

  @NonNull
  public final MaterialButton chargingNowButton;

  @NonNull
  public final MaterialButton couldNotChargeButton;

  @NonNull
  public final ConstraintLayout directCheckInButtonsContainer;

  @NonNull
  public final TextView directCheckInButtonsLabel;

  @NonNull
  public final MaterialButton leaveACommentButton;

  @NonNull
  public final ConstraintLayout plugscoreContainer;

  @NonNull
  public final TextView plugscoreDescriptionTextview;

  @NonNull
  public final TextView plugscoreValueTextview;

  /**
   * The cast to LinearLayout happens at the assignment in bind, through the generic return of
   * ViewBindings.findChildViewById; a view with this ID of another type would throw
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout recentCheckinsContainer;

  @NonNull
  public final TextView reviewCheckinSectionSummaryTextview;

  @NonNull
  public final TextView reviewCheckinSectionTitleTextview;

  @NonNull
  public final ConstraintLayout reviewSummaryContainer;

  @NonNull
  public final MaterialButton reviewSummaryReportButton;

  @NonNull
  public final MaterialButton viewAllButton;

  @NonNull
  public final MaterialButton waitingToChargeButton;

  /**
   * Private, with bind as its only caller; adding a view means changing the field, this parameter
   * list and the call in bind together.
   */
  private LdvLdvSectionRecentCheckinsBinding(@NonNull View rootView,
      @NonNull MaterialButton chargedSuccessfullyButton,
      @NonNull MaterialButton chargingNowButton, @NonNull MaterialButton couldNotChargeButton,
      @NonNull ConstraintLayout directCheckInButtonsContainer,
      @NonNull TextView directCheckInButtonsLabel, @NonNull MaterialButton leaveACommentButton,
      @NonNull ConstraintLayout plugscoreContainer, @NonNull TextView plugscoreDescriptionTextview,
      @NonNull TextView plugscoreValueTextview, @NonNull LinearLayout recentCheckinsContainer,
      @NonNull TextView reviewCheckinSectionSummaryTextview,
      @NonNull TextView reviewCheckinSectionTitleTextview,
      @NonNull ConstraintLayout reviewSummaryContainer,
      @NonNull MaterialButton reviewSummaryReportButton, @NonNull MaterialButton viewAllButton,
      @NonNull MaterialButton waitingToChargeButton) {
    this.rootView = rootView;
    this.chargedSuccessfullyButton = chargedSuccessfullyButton;
    this.chargingNowButton = chargingNowButton;
    this.couldNotChargeButton = couldNotChargeButton;
    this.directCheckInButtonsContainer = directCheckInButtonsContainer;
    this.directCheckInButtonsLabel = directCheckInButtonsLabel;
    this.leaveACommentButton = leaveACommentButton;
    this.plugscoreContainer = plugscoreContainer;
    this.plugscoreDescriptionTextview = plugscoreDescriptionTextview;
    this.plugscoreValueTextview = plugscoreValueTextview;
    this.recentCheckinsContainer = recentCheckinsContainer;
    this.reviewCheckinSectionSummaryTextview = reviewCheckinSectionSummaryTextview;
    this.reviewCheckinSectionTitleTextview = reviewCheckinSectionTitleTextview;
    this.reviewSummaryContainer = reviewSummaryContainer;
    this.reviewSummaryReportButton = reviewSummaryReportButton;
    this.viewAllButton = viewAllButton;
    this.waitingToChargeButton = waitingToChargeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, not a view created from the layout.
    return rootView;
  }

  @NonNull
  public static LdvLdvSectionRecentCheckinsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this fails fast, with the argument's name, before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent when parent is non-null, which is
    // why its return value is dropped and parent is bound instead.
    inflater.inflate(R.layout.ldv__ldv_section_recent_checkins, parent);
    return bind(parent);
  }

  @NonNull
  public static LdvLdvSectionRecentCheckinsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first missing one and reports its ID.
    int id;
    // The label gives all sixteen failed lookups one shared exit to the error path, with id left
    // holding the ID of the lookup that failed.
    missingId: {
      // Lookup order decides which ID is reported: if charging_now_button and view_all_button are
      // both missing, the exception names charging_now_button, because it is checked first and the
      // block is left there.
      id = R.id.charged_successfully_button;
      MaterialButton chargedSuccessfullyButton = ViewBindings.findChildViewById(rootView, id);
      if (chargedSuccessfullyButton == null) {
        break missingId;
      }

      id = R.id.charging_now_button;
      MaterialButton chargingNowButton = ViewBindings.findChildViewById(rootView, id);
      if (chargingNowButton == null) {
        break missingId;
      }

      id = R.id.could_not_charge_button;
      MaterialButton couldNotChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (couldNotChargeButton == null) {
        break missingId;
      }

      id = R.id.direct_check_in_buttons_container;
      ConstraintLayout directCheckInButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (directCheckInButtonsContainer == null) {
        break missingId;
      }

      id = R.id.direct_check_in_buttons_label;
      TextView directCheckInButtonsLabel = ViewBindings.findChildViewById(rootView, id);
      if (directCheckInButtonsLabel == null) {
        break missingId;
      }

      id = R.id.leave_a_comment_button;
      MaterialButton leaveACommentButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveACommentButton == null) {
        break missingId;
      }

      id = R.id.plugscore_container;
      ConstraintLayout plugscoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreContainer == null) {
        break missingId;
      }

      id = R.id.plugscore_description_textview;
      TextView plugscoreDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.plugscore_value_textview;
      TextView plugscoreValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreValueTextview == null) {
        break missingId;
      }

      // This container is looked up like any other child; the binding neither fills nor inspects
      // it.
      id = R.id.recent_checkins_container;
      LinearLayout recentCheckinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentCheckinsContainer == null) {
        break missingId;
      }

      id = R.id.review_checkin_section_summary_textview;
      TextView reviewCheckinSectionSummaryTextview = ViewBindings.findChildViewById(rootView, id);
      if (reviewCheckinSectionSummaryTextview == null) {
        break missingId;
      }

      id = R.id.review_checkin_section_title_textview;
      TextView reviewCheckinSectionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (reviewCheckinSectionTitleTextview == null) {
        break missingId;
      }

      id = R.id.review_summary_container;
      ConstraintLayout reviewSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryContainer == null) {
        break missingId;
      }

      id = R.id.review_summary_report_button;
      MaterialButton reviewSummaryReportButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryReportButton == null) {
        break missingId;
      }

      id = R.id.view_all_button;
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      id = R.id.waiting_to_charge_button;
      MaterialButton waitingToChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (waitingToChargeButton == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly: several parameters
      // share a type, such as the seven MaterialButtons, so a swap would still compile and wire
      // the wrong view.
      return new LdvLdvSectionRecentCheckinsBinding(rootView, chargedSuccessfullyButton,
          chargingNowButton, couldNotChargeButton, directCheckInButtonsContainer,
          directCheckInButtonsLabel, leaveACommentButton, plugscoreContainer,
          plugscoreDescriptionTextview, plugscoreValueTextview, recentCheckinsContainer,
          reviewCheckinSectionSummaryTextview, reviewCheckinSectionTitleTextview,
          reviewSummaryContainer, reviewSummaryReportButton, viewAllButton, waitingToChargeButton);
    }
    // getResourceName turns the numeric ID into a full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
