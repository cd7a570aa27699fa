/*
 * Binds the three views of a connector summary grid cell: an image, a name text and an indicator
 * image, all under a RelativeLayout root. Either inflate overload creates
 * R.layout.grid_item_connector_summary and passes it to bind. bind can also wrap a view that was
 * inflated elsewhere. Both paths end in the same id lookups, so they either return a fully
 * populated binding or throw.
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

import com.quaderix.plugshare.R;

public final class GridItemConnectorSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final TextView connectorName;

  @NonNull
  public final ImageView indicator;

  private GridItemConnectorSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectorImage, @NonNull TextView connectorName,
      @NonNull ImageView indicator) {
    this.rootView = rootView;
    this.connectorImage = connectorImage;
    this.connectorName = connectorName;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemConnectorSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view is attached
    // nowhere; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemConnectorSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own RelativeLayout. If
    // attachToParent is true, the add below requires a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_connector_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemConnectorSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run connector_image, then connector_name, then indicator. A break leaves id on the
    // failed one, so if both name and indicator are absent, the message names connector_name.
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

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new GridItemConnectorSummaryBinding((RelativeLayout) rootView, connectorImage,
          connectorName, indicator);
    }
    // getResourceName gives the full resource name of that id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
