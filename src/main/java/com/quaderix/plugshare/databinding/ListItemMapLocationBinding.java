/*
 * Gives typed access to the list_item_map_location layout, a LinearLayout root holding labels for
 * connectors, distance, location name and plugscore plus an icon image. Both inflate overloads end
 * in bind, which checks the five children in the order connectors, distance, icon, location_name,
 * plugscore. It stops at the first missing one and throws a NullPointerException naming it.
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

/**
 * A class declaration to bind the XML files.
 */
public final class ListItemMapLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectors;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView plugscore;

  private ListItemMapLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectors, @NonNull TextView distance, @NonNull ImageView icon,
      @NonNull TextView locationName, @NonNull TextView plugscore) {
    this.rootView = rootView;
    this.connectors = connectors;
    this.distance = distance;
    this.icon = icon;
    this.locationName = locationName;
    this.plugscore = plugscore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // only on request; parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_map_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMapLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break leaves id holding the id that failed; if
    // connectors and plugscore are both absent, only connectors is reported.
    missingId: {
      id = R.id.connectors;
      TextView connectors = ViewBindings.findChildViewById(rootView, id);
      if (connectors == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // The icon id is shared with other layouts, but the lookup starts at rootView, so it only
      // finds this layout's own icon view.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.plugscore;
      TextView plugscore = ViewBindings.findChildViewById(rootView, id);
      if (plugscore == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ListItemMapLocationBinding((LinearLayout) rootView, connectors, distance, icon,
          locationName, plugscore);
    }
    // Maps the failed numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
