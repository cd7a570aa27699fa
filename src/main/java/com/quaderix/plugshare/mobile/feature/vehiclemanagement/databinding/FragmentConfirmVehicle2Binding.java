/*
 * Typed references for the fragment_confirm_vehicle2 layout: a CoordinatorLayout root with nine
 * required children, namely a confirm button, a scroll view, an image, three labels, a progress
 * indicator with its container, and a toolbar. The static inflate overloads produce an unattached
 * tree and delegate to bind. bind resolves the nine child views one by one and either builds the
 * binding or throws a NullPointerException naming the first missing ID.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentConfirmVehicle2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button confirmVehicleButton;

  @NonNull
  public final NestedScrollView contentScrollview;

  @NonNull
  public final ImageView landingImage;

  @NonNull
  public final TextView makeTextview;

  @NonNull
  public final TextView modelTextview;

  /**
   * The container and the indicator are separate required views, so a layout keeping only one of
   * them still fails bind.
   */
  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView trimTextview;

  private FragmentConfirmVehicle2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull Button confirmVehicleButton, @NonNull NestedScrollView contentScrollview,
      @NonNull ImageView landingImage, @NonNull TextView makeTextview,
      @NonNull TextView modelTextview, @NonNull FrameLayout progressBarContainer,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialToolbar toolbar,
      @NonNull TextView trimTextview) {
    this.rootView = rootView;
    this.confirmVehicleButton = confirmVehicleButton;
    this.contentScrollview = contentScrollview;
    this.landingImage = landingImage;
    this.makeTextview = makeTextview;
    this.modelTextview = modelTextview;
    this.progressBarContainer = progressBarContainer;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
    this.trimTextview = trimTextview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmVehicle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmVehicle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflate would return the parent rather than the layout root, so the view is
    // added to the parent by hand afterwards; that needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_confirm_vehicle2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmVehicle2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; the first null result breaks out of this block, skipping the
    // remaining lookups and the constructor call.
    missingId: {
      // Holds the ID under lookup so the error path can name it; for example, after a missing trim
      // label it is R.id.trim_textview.
      id = R.id.confirm_vehicle_button;
      Button confirmVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmVehicleButton == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      NestedScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.landing_image;
      ImageView landingImage = ViewBindings.findChildViewById(rootView, id);
      if (landingImage == null) {
        break missingId;
      }

      id = R.id.make_textview;
      TextView makeTextview = ViewBindings.findChildViewById(rootView, id);
      if (makeTextview == null) {
        break missingId;
      }

      id = R.id.model_textview;
      TextView modelTextview = ViewBindings.findChildViewById(rootView, id);
      if (modelTextview == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // As with each lookup, the result is cast to the declared type, so a view with this ID but
      // of another class throws ClassCastException rather than counting as missing.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the other layouts in this package; the lookup only searches
      // beneath this root, so their toolbars are not matched.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trim_textview;
      TextView trimTextview = ViewBindings.findChildViewById(rootView, id);
      if (trimTextview == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeed; the root is cast to CoordinatorLayout and
      // fails with ClassCastException for any other root type.
      return new FragmentConfirmVehicle2Binding((CoordinatorLayout) rootView, confirmVehicleButton,
          contentScrollview, landingImage, makeTextview, modelTextview, progressBarContainer,
          progressIndicator, toolbar, trimTextview);
    }
    // Turns the numeric ID into its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
