/*
 * Maps the station_card_view layout onto ten typed fields covering text labels, buttons and the
 * LinearLayout or ConstraintLayout containers that group them. Callers either inflate a new card,
 * optionally attaching it to a parent, or call bind on an existing view; both routes end in bind,
 * which verifies all ten ids in field order before the private constructor stores them. Because
 * the fields are final and set once, a binding stays tied to the single view tree it was made
 * from, and getRoot returns that tree's LinearLayout root.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class StationCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView costDescription;

  @NonNull
  public final TextView name;

  /**
   * Kept as a LinearLayout reference, so callers can add or remove children in it directly; the
   * layout must declare this id on a LinearLayout or bind fails.
   */
  @NonNull
  public final LinearLayout networkContainer;

  @NonNull
  public final TextView networkInfoTextview;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final LinearLayout outletsContainer;

  @NonNull
  public final MaterialButton payWithPlugshareButton;

  /**
   * Despite the field name, the view is typed as Button, so the element with id
   * pricing_widget_textview must be a Button or a subclass of it.
   */
  @NonNull
  public final Button pricingWidgetTextview;

  @NonNull
  public final ConstraintLayout pwpsButtonContainer;

  @NonNull
  public final LinearLayout stationDescriptionContainer;

  private StationCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView costDescription, @NonNull TextView name,
      @NonNull LinearLayout networkContainer, @NonNull TextView networkInfoTextview,
      @NonNull TextView networkText, @NonNull LinearLayout outletsContainer,
      @NonNull MaterialButton payWithPlugshareButton, @NonNull Button pricingWidgetTextview,
      @NonNull ConstraintLayout pwpsButtonContainer,
      @NonNull LinearLayout stationDescriptionContainer) {
    this.rootView = rootView;
    this.costDescription = costDescription;
    this.name = name;
    this.networkContainer = networkContainer;
    this.networkInfoTextview = networkInfoTextview;
    this.networkText = networkText;
    this.outletsContainer = outletsContainer;
    this.payWithPlugshareButton = payWithPlugshareButton;
    this.pricingWidgetTextview = pricingWidgetTextview;
    this.pwpsButtonContainer = pwpsButtonContainer;
    this.stationDescriptionContainer = stationDescriptionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build matching layout params; attaching happens on the
    // next lines, which need parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.station_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cost_description;
      TextView costDescription = ViewBindings.findChildViewById(rootView, id);
      if (costDescription == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.network_container;
      LinearLayout networkContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkContainer == null) {
        break missingId;
      }

      id = R.id.network_info_textview;
      TextView networkInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkInfoTextview == null) {
        break missingId;
      }

      id = R.id.network_text;
      TextView networkText = ViewBindings.findChildViewById(rootView, id);
      if (networkText == null) {
        break missingId;
      }

      id = R.id.outlets_container;
      LinearLayout outletsContainer = ViewBindings.findChildViewById(rootView, id);
      if (outletsContainer == null) {
        break missingId;
      }

      id = R.id.pay_with_plugshare_button;
      // A MaterialButton is also a Button, but this lookup asks for the narrower type, so a plain
      // Button under this id would fail the cast on assignment.
      MaterialButton payWithPlugshareButton = ViewBindings.findChildViewById(rootView, id);
      if (payWithPlugshareButton == null) {
        break missingId;
      }

      id = R.id.pricing_widget_textview;
      Button pricingWidgetTextview = ViewBindings.findChildViewById(rootView, id);
      if (pricingWidgetTextview == null) {
        break missingId;
      }

      id = R.id.pwps_button_container;
      ConstraintLayout pwpsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (pwpsButtonContainer == null) {
        break missingId;
      }

      id = R.id.station_description_container;
      LinearLayout stationDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationDescriptionContainer == null) {
        break missingId;
      }

      // All ten lookups have returned non-null here; the root is cast to LinearLayout, matching
      // the return type of getRoot.
      return new StationCardViewBinding((LinearLayout) rootView, costDescription, name,
          networkContainer, networkInfoTextview, networkText, outletsContainer,
          payWithPlugshareButton, pricingWidgetTextview, pwpsButtonContainer,
          stationDescriptionContainer);
    }
    // With ten ids checked in sequence, a layout missing both name and pwps_button_container
    // reports only name, since the block is left at the first failure; the name comes back in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
