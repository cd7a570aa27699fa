/*
 * Keeps typed references to the views of one station row in the add/edit list, built from
 * R.layout.list_item_add_edit_station. The inflate methods inflate that layout and hand the tree
 * to bind, while bind can also be called directly on a row view that already exists. bind resolves
 * each ID in a fixed order and either builds the object or throws, naming the first ID it did not
 * find.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.addlocation.R;

/**
 * The private constructor means instances come only from bind, so every field of an existing
 * instance refers to a view that was found under the root.
 */
public final class ListItemAddEditStationBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to LinearLayout there; getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView connectorImage;

  /**
   * connectorImage1 to connectorImage4 are separate fields, each bound to its own ID alongside
   * connectorImage; code that needs them as a sequence has to collect them itself.
   */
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
  public final Button copy;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button edit;

  @NonNull
  public final TextView locked;

  @NonNull
  public final TextView network;

  @NonNull
  public final TableLayout outletConfigConnectorsContainer;

  /**
   * Arguments are stored in the order bind passes them; since several parameters share the types
   * ImageView, Button and TextView, swapping two of them in either place would still compile.
   */
  private ListItemAddEditStationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull ImageView connectorImage,
      @NonNull ImageView connectorImage1, @NonNull ImageView connectorImage2,
      @NonNull ImageView connectorImage3, @NonNull ImageView connectorImage4,
      @NonNull TextView connectorName, @NonNull Button copy, @NonNull Button delete,
      @NonNull Button edit, @NonNull TextView locked, @NonNull TextView network,
      @NonNull TableLayout outletConfigConnectorsContainer) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.connectorImage = connectorImage;
    this.connectorImage1 = connectorImage1;
    this.connectorImage2 = connectorImage2;
    this.connectorImage3 = connectorImage3;
    this.connectorImage4 = connectorImage4;
    this.connectorName = connectorName;
    this.copy = copy;
    this.delete = delete;
    this.edit = edit;
    this.locked = locked;
    this.network = network;
    this.outletConfigConnectorsContainer = outletConfigConnectorsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddEditStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent.addView is called, so parent must then be non-null; with
   * false, parent may be null and the caller adds the root.
   */
  @NonNull
  public static ListItemAddEditStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, because inflating with attach set returns the parent
    // rather than the row, and bind needs the row itself.
    View root = inflater.inflate(R.layout.list_item_add_edit_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView and builds the binding, or throws
   * NullPointerException naming the first missing ID; rootView must be a LinearLayout, or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static ListItemAddEditStationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and survives the labeled block, so a null result breaks out
    // with id naming the view that was absent. For example, if connector_image_2 is missing, the
    // lookups of connector_image_3 and later never run.
    missingId: {
      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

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

      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.locked;
      TextView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.network;
      TextView network = ViewBindings.findChildViewById(rootView, id);
      if (network == null) {
        break missingId;
      }

      id = R.id.outlet_config_connectors_container;
      TableLayout outletConfigConnectorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (outletConfigConnectorsContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every field of the new binding is
      // non-null.
      return new ListItemAddEditStationBinding((LinearLayout) rootView, buttonsContainer,
          connectorImage, connectorImage1, connectorImage2, connectorImage3, connectorImage4,
          connectorName, copy, delete, edit, locked, network, outletConfigConnectorsContainer);
    }
    // Converts the failing integer ID into its package:type/entry resource name, so the exception
    // message names the view, for example ending in id/network.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
