/*
 * Binds one outlet list item: a RelativeLayout with a MaterialCardView, a connector image and text
 * views for the connector name, description, power level and unavailability. Both inflate
 * overloads pass the new root to bind. bind looks up the six children in order and stops at the
 * first one that is missing. It returns a holder only when all six are found, and otherwise throws
 * a NullPointerException that carries the missing ID's resource name.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quaderix.plugshare.R;

public final class ListItemJitOutletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectorImageview;

  @NonNull
  public final TextView connectorNameTextview;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final MaterialCardView outletCard;

  @NonNull
  public final TextView powerLevelTextview;

  @NonNull
  public final TextView unavailableTextview;

  private ListItemJitOutletBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectorImageview, @NonNull TextView connectorNameTextview,
      @NonNull TextView descriptionTextview, @NonNull MaterialCardView outletCard,
      @NonNull TextView powerLevelTextview, @NonNull TextView unavailableTextview) {
    this.rootView = rootView;
    this.connectorImageview = connectorImageview;
    this.connectorNameTextview = connectorNameTextview;
    this.descriptionTextview = descriptionTextview;
    this.outletCard = outletCard;
    this.powerLevelTextview = powerLevelTextview;
    this.unavailableTextview = unavailableTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemJitOutletBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the item has no parent-derived layout params and is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJitOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation; whether the item is added to it
    // depends on attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.list_item_jit_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJitOutletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups go connector_imageview, connector_name_textview, description_textview,
      // outlet_card, power_level_textview, unavailable_textview; if outlet_card and every later
      // view are absent, only outlet_card is named.
      id = R.id.connector_imageview;
      ImageView connectorImageview = ViewBindings.findChildViewById(rootView, id);
      if (connectorImageview == null) {
        break missingId;
      }

      id = R.id.connector_name_textview;
      TextView connectorNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (connectorNameTextview == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      // The card is resolved by its own ID like the other children, so a card nested inside the
      // root still counts as long as it sits under rootView.
      id = R.id.outlet_card;
      MaterialCardView outletCard = ViewBindings.findChildViewById(rootView, id);
      if (outletCard == null) {
        break missingId;
      }

      // Power level is held as a plain TextView, so the field's type places no limit on the
      // displayed text.
      id = R.id.power_level_textview;
      TextView powerLevelTextview = ViewBindings.findChildViewById(rootView, id);
      if (powerLevelTextview == null) {
        break missingId;
      }

      // The unavailable label must exist in the layout even though it may be hidden, because the
      // lookup does not look at visibility.
      id = R.id.unavailable_textview;
      TextView unavailableTextview = ViewBindings.findChildViewById(rootView, id);
      if (unavailableTextview == null) {
        break missingId;
      }

      // All six references are non-null here; the root has to be a RelativeLayout or the cast
      // throws.
      return new ListItemJitOutletBinding((RelativeLayout) rootView, connectorImageview,
          connectorNameTextview, descriptionTextview, outletCard, powerLevelTextview,
          unavailableTextview);
    }
    // id holds the value set just before the failed lookup, and getResourceName turns it into
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
