/*
 * Binds the ldv__widget_rsai_keypoints layout, which is inflated straight into a caller's parent.
 * inflate adds its views to parent and binds parent, so getRoot returns that container. bind then
 * requires a report button, a show-more button and a text view beneath it, and throws on the first
 * one not found.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvWidgetRsaiKeypointsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton keypointsReportButton;

  @NonNull
  public final MaterialButton keypointsShowMoreButton;

  @NonNull
  public final TextView keypointsTextview;

  private LdvWidgetRsaiKeypointsBinding(@NonNull View rootView,
      @NonNull MaterialButton keypointsReportButton,
      @NonNull MaterialButton keypointsShowMoreButton, @NonNull TextView keypointsTextview) {
    this.rootView = rootView;
    this.keypointsReportButton = keypointsReportButton;
    this.keypointsShowMoreButton = keypointsShowMoreButton;
    this.keypointsTextview = keypointsTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvWidgetRsaiKeypointsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws at once, with a message naming parent, for callers that ignore @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent; its return value is dropped,
    // because bind searches from parent.
    inflater.inflate(R.layout.ldv__widget_rsai_keypoints, parent);
    return bind(parent);
  }

  @NonNull
  public static LdvWidgetRsaiKeypointsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Example: if keypoints_report_button is found but keypoints_show_more_button is absent, id
    // holds the show-more ID at the break, and keypoints_textview is never searched.
    missingId: {
      id = R.id.keypoints_report_button;
      MaterialButton keypointsReportButton = ViewBindings.findChildViewById(rootView, id);
      if (keypointsReportButton == null) {
        break missingId;
      }

      id = R.id.keypoints_show_more_button;
      MaterialButton keypointsShowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (keypointsShowMoreButton == null) {
        break missingId;
      }

      id = R.id.keypoints_textview;
      TextView keypointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (keypointsTextview == null) {
        break missingId;
      }

      // rootView is passed through as a View without any cast, so any container works as long as
      // all three children are found under it.
      return new LdvWidgetRsaiKeypointsBinding(rootView, keypointsReportButton,
          keypointsShowMoreButton, keypointsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
