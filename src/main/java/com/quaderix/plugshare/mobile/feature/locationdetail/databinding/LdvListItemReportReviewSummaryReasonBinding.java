/*
 * Gives typed access to the report-review reason list item, a radio button and a text view under a
 * ConstraintLayout root. The inflate overloads create the layout and pass it to bind, which finds
 * both children and throws on the first one missing. The private constructor means every instance
 * holds two non-null views.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvListItemReportReviewSummaryReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton reasonRadiobutton;

  @NonNull
  public final TextView reasonTextview;

  private LdvListItemReportReviewSummaryReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton reasonRadiobutton, @NonNull TextView reasonTextview) {
    this.rootView = rootView;
    this.reasonRadiobutton = reasonRadiobutton;
    this.reasonTextview = reasonTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvListItemReportReviewSummaryReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvListItemReportReviewSummaryReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so passing true with a null
    // parent fails at parent.addView.
    View root = inflater.inflate(R.layout.ldv__list_item_report_review_summary_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvListItemReportReviewSummaryReasonBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Lookups run in field order: if reason_radiobutton is absent, the exception names it and
    // reason_textview is never searched.
    missingId: {
      id = R.id.reason_radiobutton;
      RadioButton reasonRadiobutton = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadiobutton == null) {
        break missingId;
      }

      id = R.id.reason_textview;
      TextView reasonTextview = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new LdvListItemReportReviewSummaryReasonBinding((ConstraintLayout) rootView,
          reasonRadiobutton, reasonTextview);
    }
    // Only reached after a break; the resource name of the failed id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
