/*
 * Binds one location list-item layout to typed fields: a ConstraintLayout root with distance,
 * icon, address, name, text-container and plugscore views. inflate creates the item view and adds
 * it to a parent when asked. bind resolves the six children by id in declaration order. The first
 * missing child ends the lookup with a NullPointerException naming its resource, so no half-filled
 * binding is ever returned.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.bookmarks.R;

public final class ListItemLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationName;

  /**
   * Typed as LinearLayout to match the layout; bind would throw ClassCastException if the view
   * with this id were not a LinearLayout.
   */
  @NonNull
  public final LinearLayout locationTextContainer;

  @NonNull
  public final TextView plugscore;

  private ListItemLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView distance,
      @NonNull ImageView icon, @NonNull TextView locationAddress, @NonNull TextView locationName,
      @NonNull LinearLayout locationTextContainer, @NonNull TextView plugscore) {
    this.rootView = rootView;
    this.distance = distance;
    this.icon = icon;
    this.locationAddress = locationAddress;
    this.locationName = locationName;
    this.locationTextContainer = locationTextContainer;
    this.plugscore = plugscore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_width and layout_height attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false here with addView below keeps the inflater's return value as the item
    // root itself, not the parent.
    View root = inflater.inflate(R.layout.list_item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the missing child for the error
    // below.
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.location_text_container;
      LinearLayout locationTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationTextContainer == null) {
        break missingId;
      }

      id = R.id.plugscore;
      TextView plugscore = ViewBindings.findChildViewById(rootView, id);
      if (plugscore == null) {
        break missingId;
      }

      // Reached only once all six children are non-null; the root must be a ConstraintLayout for
      // the cast.
      return new ListItemLocationBinding((ConstraintLayout) rootView, distance, icon,
          locationAddress, locationName, locationTextContainer, plugscore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
