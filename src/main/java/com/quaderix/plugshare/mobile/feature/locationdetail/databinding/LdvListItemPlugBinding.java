/*
 * Gives typed access to the plug list-item layout, so callers need no repeated ID lookups. Either
 * inflate overload creates the layout and passes the new view to bind. bind can also take a view
 * inflated elsewhere: it finds all six required children under that root and builds the object.
 * The constructor is private, so every instance has passed bind's checks and holds non-null views.
 * The root must be a ConstraintLayout.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvListItemPlugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView plugAvailabilityTextview;

  @NonNull
  public final TextView plugChargersAndKilowattsTextview;

  @NonNull
  public final FlexboxLayout plugHeader;

  @NonNull
  public final TextView plugNameTextview;

  @NonNull
  public final TextView plugNetworksTextview;

  @NonNull
  public final ImageView plugOutletImageview;

  /**
   * Private so that bind is the only caller, and bind passes only views it has already found.
   */
  private LdvListItemPlugBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView plugAvailabilityTextview,
      @NonNull TextView plugChargersAndKilowattsTextview, @NonNull FlexboxLayout plugHeader,
      @NonNull TextView plugNameTextview, @NonNull TextView plugNetworksTextview,
      @NonNull ImageView plugOutletImageview) {
    this.rootView = rootView;
    this.plugAvailabilityTextview = plugAvailabilityTextview;
    this.plugChargersAndKilowattsTextview = plugChargersAndKilowattsTextview;
    this.plugHeader = plugHeader;
    this.plugNameTextview = plugNameTextview;
    this.plugNetworksTextview = plugNetworksTextview;
    this.plugOutletImageview = plugOutletImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvListItemPlugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvListItemPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, but parent still supplies layout params; attaching is
    // done by hand below, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ldv__list_item_plug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvListItemPlugBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each failed lookup leaves the labeled block with id still set to the ID that failed. For
    // example, if the first two text views exist but plug_header does not, id is R.id.plug_header
    // at the break, and the last three children are never searched.
    missingId: {
      id = R.id.plug_availability_textview;
      TextView plugAvailabilityTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugAvailabilityTextview == null) {
        break missingId;
      }

      id = R.id.plug_chargers_and_kilowatts_textview;
      TextView plugChargersAndKilowattsTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugChargersAndKilowattsTextview == null) {
        break missingId;
      }

      id = R.id.plug_header;
      FlexboxLayout plugHeader = ViewBindings.findChildViewById(rootView, id);
      if (plugHeader == null) {
        break missingId;
      }

      id = R.id.plug_name_textview;
      TextView plugNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugNameTextview == null) {
        break missingId;
      }

      id = R.id.plug_networks_textview;
      TextView plugNetworksTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugNetworksTextview == null) {
        break missingId;
      }

      id = R.id.plug_outlet_imageview;
      ImageView plugOutletImageview = ViewBindings.findChildViewById(rootView, id);
      if (plugOutletImageview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // six children were found.
      return new LdvListItemPlugBinding((ConstraintLayout) rootView, plugAvailabilityTextview,
          plugChargersAndKilowattsTextview, plugHeader, plugNameTextview, plugNetworksTextview,
          plugOutletImageview);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
