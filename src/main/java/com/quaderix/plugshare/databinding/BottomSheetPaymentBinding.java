/*
 * Turns the bottom_sheet_payment layout into one object holding its views: connector image and
 * name, outlet name, power level, cost and services descriptions, an error text, a progress
 * spinner, a terms link, a confirm button, and a nested binding for the payment-source row. bind
 * looks each view up by id in a fixed order and constructs the binding only if all are found. The
 * payment-source view is not stored as a plain view; it is handed to
 * ListItemPaymentSourceBinding.bind, so this binding depends on that class's own lookups
 * succeeding.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

/**
 * A non-null {@link ViewBinding} class instance representing the XML file associated with
 * bottom_sheet_payment.
 *
 * <p>It contains all UI elements with IDs generated based on their IDs from the XML file,
 * ensuring type-safe access and eliminating the need for {@code findViewById} calls.
 */
public final class BottomSheetPaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the received view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final TextView connectorName;

  @NonNull
  public final TextView costDescription;

  @NonNull
  public final TextView errorTextview;

  @NonNull
  public final TextView outletName;

  /**
   * A nested binding rather than a view: its getRoot() is the view found under
   * payment_source_container, and its fields cover that sub-layout.
   */
  @NonNull
  public final ListItemPaymentSourceBinding paymentSourceContainer;

  @NonNull
  public final TextView powerLevel;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final TextView servicesDescription;

  @NonNull
  public final TextView viewTermsConditions;

  /**
   * Private; bind calls it only after every lookup and the nested bind have succeeded, so all
   * fields are non-null.
   */
  private BottomSheetPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull ImageView connectorImage,
      @NonNull TextView connectorName, @NonNull TextView costDescription,
      @NonNull TextView errorTextview, @NonNull TextView outletName,
      @NonNull ListItemPaymentSourceBinding paymentSourceContainer, @NonNull TextView powerLevel,
      @NonNull CircularProgressIndicator progressSpinner, @NonNull TextView servicesDescription,
      @NonNull TextView viewTermsConditions) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.connectorImage = connectorImage;
    this.connectorName = connectorName;
    this.costDescription = costDescription;
    this.errorTextview = errorTextview;
    this.outletName = outletName;
    this.paymentSourceContainer = paymentSourceContainer;
    this.powerLevel = powerLevel;
    this.progressSpinner = progressSpinner;
    this.servicesDescription = servicesDescription;
    this.viewTermsConditions = viewTermsConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root rather than the parent,
    // and bind runs on the right view. When attachToParent is true, the root is added on the next
    // line.
    View root = inflater.inflate(R.layout.bottom_sheet_payment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that the throw below can report which lookup failed.
    int id;
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.connector_image;
      ImageView connectorImage = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage == null) {
        break missingId;
      }

      id = R.id.connector_name;
      TextView connectorName = ViewBindings.findChildViewById(rootView, id);
      if (connectorName == null) {
        break missingId;
      }

      id = R.id.cost_description;
      TextView costDescription = ViewBindings.findChildViewById(rootView, id);
      if (costDescription == null) {
        break missingId;
      }

      id = R.id.error_textview;
      TextView errorTextview = ViewBindings.findChildViewById(rootView, id);
      if (errorTextview == null) {
        break missingId;
      }

      id = R.id.outlet_name;
      TextView outletName = ViewBindings.findChildViewById(rootView, id);
      if (outletName == null) {
        break missingId;
      }

      id = R.id.payment_source_container;
      // Looked up as a plain View because the type this binding needs is the nested binding, not a
      // widget class.
      View paymentSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentSourceContainer == null) {
        break missingId;
      }
      // Runs the nested layout's own lookups inside this view. If one of them fails, that bind
      // throws its own exception naming the inner id; this block does not break, and the lookups
      // below are never reached.
      ListItemPaymentSourceBinding binding_paymentSourceContainer = ListItemPaymentSourceBinding.bind(paymentSourceContainer);

      id = R.id.power_level;
      TextView powerLevel = ViewBindings.findChildViewById(rootView, id);
      if (powerLevel == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.services_description;
      TextView servicesDescription = ViewBindings.findChildViewById(rootView, id);
      if (servicesDescription == null) {
        break missingId;
      }

      id = R.id.view_terms_conditions;
      TextView viewTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (viewTermsConditions == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a non-LinearLayout root fails with
      // ClassCastException instead of a missing-view message.
      return new BottomSheetPaymentBinding((LinearLayout) rootView, confirmButton, connectorImage,
          connectorName, costDescription, errorTextview, outletName, binding_paymentSourceContainer,
          powerLevel, progressSpinner, servicesDescription, viewTermsConditions);
    }
    // id still holds the failed lookup. For example, a missing confirm_button yields "Missing
    // required view with ID: com.quaderix.plugshare:id/confirm_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
