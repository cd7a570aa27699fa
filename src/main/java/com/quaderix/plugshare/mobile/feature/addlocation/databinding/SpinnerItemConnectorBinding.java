/*
 * Binds the views of the connector spinner item layout to typed fields so callers avoid repeated
 * id lookups. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing root to bind, and both paths end in bind. That method finds the five connector images,
 * the name text and the connectors table under the root, and builds the immutable holder only when
 * every one of them is found. getRoot hands back the root LinearLayout for callers that must add
 * the row to a parent.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.addlocation.R;

public final class SpinnerItemConnectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final ImageView connectorImage1;

  @NonNull
  public final ImageView connectorImage2;

  @NonNull
  public final ImageView connectorImage3;

  @NonNull
  public final ImageView connectorImage4;

  @NonNull
  public final TextView connectorName;

  @NonNull
  public final TableLayout outletConfigConnectorsContainer;

  /**
   * Private so that instances come only from bind, which has already checked that each view
   * argument is present.
   */
  private SpinnerItemConnectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectorImage, @NonNull ImageView connectorImage1,
      @NonNull ImageView connectorImage2, @NonNull ImageView connectorImage3,
      @NonNull ImageView connectorImage4, @NonNull TextView connectorName,
      @NonNull TableLayout outletConfigConnectorsContainer) {
    this.rootView = rootView;
    this.connectorImage = connectorImage;
    this.connectorImage1 = connectorImage1;
    this.connectorImage2 = connectorImage2;
    this.connectorImage3 = connectorImage3;
    this.connectorImage4 = connectorImage4;
    this.connectorName = connectorName;
    this.outletConfigConnectorsContainer = outletConfigConnectorsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemConnectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the returned root has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemConnectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, so the returned
    // root is the item itself rather than the parent.
    View root = inflater.inflate(R.layout.spinner_item_connector, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemConnectorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it.
    missingId: {
      id = R.id.connector_image;
      ImageView connectorImage = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage == null) {
        break missingId;
      }

      id = R.id.connector_image_1;
      ImageView connectorImage1 = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage1 == null) {
        break missingId;
      }

      id = R.id.connector_image_2;
      ImageView connectorImage2 = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage2 == null) {
        break missingId;
      }

      id = R.id.connector_image_3;
      ImageView connectorImage3 = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage3 == null) {
        break missingId;
      }

      id = R.id.connector_image_4;
      ImageView connectorImage4 = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage4 == null) {
        break missingId;
      }

      id = R.id.connector_name;
      TextView connectorName = ViewBindings.findChildViewById(rootView, id);
      if (connectorName == null) {
        break missingId;
      }

      id = R.id.outlet_config_connectors_container;
      TableLayout outletConfigConnectorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (outletConfigConnectorsContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even when all children are found.
      return new SpinnerItemConnectorBinding((LinearLayout) rootView, connectorImage,
          connectorImage1, connectorImage2, connectorImage3, connectorImage4, connectorName,
          outletConfigConnectorsContainer);
    }
    // Turns the failing numeric id into its full resource name for the exception message, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
