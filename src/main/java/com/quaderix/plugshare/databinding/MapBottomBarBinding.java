/*
 * Gives typed access to the views of the map_bottom_bar layout: the action, action_image,
 * action_text, location_info, name, plugscore and pwps_image views. Both inflate paths end in
 * bind, which resolves these seven children in a fixed order and stops at the first missing one
 * with an exception; otherwise the private constructor stores them all together with the root.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class MapBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout locationInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView plugscore;

  @NonNull
  public final ImageView pwpsImage;

  private MapBottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout action,
      @NonNull ImageView actionImage, @NonNull TextView actionText,
      @NonNull RelativeLayout locationInfo, @NonNull TextView name, @NonNull TextView plugscore,
      @NonNull ImageView pwpsImage) {
    this.rootView = rootView;
    this.action = action;
    this.actionImage = actionImage;
    this.actionText = actionText;
    this.locationInfo = locationInfo;
    this.name = name;
    this.plugscore = plugscore;
    this.pwpsImage = pwpsImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses the parent for LayoutParams; the explicit
    // addView then attaches, and fails on a null parent.
    View root = inflater.inflate(R.layout.map_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBottomBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first; a null result breaks out to the exception code with that id
    // still set.
    missingId: {
      id = R.id.action;
      // The result type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException rather than returning null.
      LinearLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.location_info;
      RelativeLayout locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.plugscore;
      TextView plugscore = ViewBindings.findChildViewById(rootView, id);
      if (plugscore == null) {
        break missingId;
      }

      id = R.id.pwps_image;
      ImageView pwpsImage = ViewBindings.findChildViewById(rootView, id);
      if (pwpsImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a root of another type throws ClassCastException
      // even after all children were found.
      return new MapBottomBarBinding((LinearLayout) rootView, action, actionImage, actionText,
          locationInfo, name, plugscore, pwpsImage);
    }
    // Converts the missing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
