/*
 * Gives typed handles to the four child views of the station_outlet_item layout, an ImageView and
 * three TextViews inside a LinearLayout root. inflate creates the tree and defers to bind, which
 * looks up connector_image, connector_name, power and status in that order and either builds the
 * holder or throws, naming the first absent id.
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

import com.quaderix.plugshare.R;

public final class StationOutletItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final TextView connectorName;

  @NonNull
  public final TextView power;

  @NonNull
  public final TextView status;

  private StationOutletItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectorImage, @NonNull TextView connectorName, @NonNull TextView power,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.connectorImage = connectorImage;
    this.connectorName = connectorName;
    this.power = power;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationOutletItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root is returned detached and without layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationOutletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.station_outlet_item, parent, false);
    // Attaching by hand after inflating with false keeps the returned view the layout root,
    // whereas letting the inflater attach would make it return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationOutletItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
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

      id = R.id.power;
      TextView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout throws
      // ClassCastException here instead of the NullPointerException below.
      return new StationOutletItemBinding((LinearLayout) rootView, connectorImage, connectorName,
          power, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
