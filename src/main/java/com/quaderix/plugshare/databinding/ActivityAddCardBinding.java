package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;
import com.stripe.android.view.CardMultilineWidget;

/**
 * Binds activity_add_card: the card entry form with its add button, error text and spinner.
 */
public final class ActivityAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addPaymentMethodButton;

  @NonNull
  public final CardMultilineWidget cardMultilineWidget;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final LinearLayout toolbarContainer;

  private ActivityAddCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addPaymentMethodButton, @NonNull CardMultilineWidget cardMultilineWidget, @NonNull TextView errorTextView, @NonNull CircularProgressIndicator progressSpinner, @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.addPaymentMethodButton = addPaymentMethodButton;
    this.cardMultilineWidget = cardMultilineWidget;
    this.errorTextView = errorTextView;
    this.progressSpinner = progressSpinner;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_payment_method_button;
      MaterialButton addPaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.card_multiline_widget;
      CardMultilineWidget cardMultilineWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardMultilineWidget == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ActivityAddCardBinding((LinearLayout) rootView, addPaymentMethodButton, cardMultilineWidget, errorTextView, progressSpinner, toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
