/*
 * Typed holder for one plug pricing row, a LinearLayout with a plug-type label and a pricing
 * label. It can be inflated on its own or into a parent such as a list container. bind finds both
 * labels and builds the holder, or it throws and names the label that is missing.
 */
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

import com.quaderix.plugshare.R;

public final class LayoutPwpsPlugPricingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView plugTypeTextview;

  @NonNull
  public final TextView pricingTextview;

  private LayoutPwpsPlugPricingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView plugTypeTextview, @NonNull TextView pricingTextview) {
    this.rootView = rootView;
    this.plugTypeTextview = plugTypeTextview;
    this.pricingTextview = pricingTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPwpsPlugPricingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPwpsPlugPricingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the row pick up the container's layout params while leaving the
    // choice to attach to attachToParent.
    View root = inflater.inflate(R.layout.layout_pwps_plug_pricing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPwpsPlugPricingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The plug-type label is searched first, so it is the one reported when both labels are
      // missing.
      id = R.id.plug_type_textview;
      TextView plugTypeTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugTypeTextview == null) {
        break missingId;
      }

      // The search covers views under rootView only, so the labels must sit inside this row.
      id = R.id.pricing_textview;
      TextView pricingTextview = ViewBindings.findChildViewById(rootView, id);
      if (pricingTextview == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws.
      return new LayoutPwpsPlugPricingBinding((LinearLayout) rootView, plugTypeTextview,
          pricingTextview);
    }
    // Reached only through a break, with id left at the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
