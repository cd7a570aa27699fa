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
import com.quaderix.plugshare.R;

/**
 * Binds one list_item_payment_source row: brand logo, summary, expiry and the indicator icon.
 */
public final class ListItemPaymentSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBrandLogo;

  @NonNull
  public final TextView cardExpiration;

  @NonNull
  public final TextView cardSummary;

  @NonNull
  public final ImageView indicatorIcon;

  private ListItemPaymentSourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardBrandLogo, @NonNull TextView cardExpiration, @NonNull TextView cardSummary, @NonNull ImageView indicatorIcon) {
    this.rootView = rootView;
    this.cardBrandLogo = cardBrandLogo;
    this.cardExpiration = cardExpiration;
    this.cardSummary = cardSummary;
    this.indicatorIcon = indicatorIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPaymentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPaymentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_payment_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPaymentSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_brand_logo;
      ImageView cardBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardBrandLogo == null) {
        break missingId;
      }

      id = R.id.card_expiration;
      TextView cardExpiration = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiration == null) {
        break missingId;
      }

      id = R.id.card_summary;
      TextView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.indicator_icon;
      ImageView indicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (indicatorIcon == null) {
        break missingId;
      }

      return new ListItemPaymentSourceBinding((LinearLayout) rootView, cardBrandLogo, cardExpiration, cardSummary, indicatorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
