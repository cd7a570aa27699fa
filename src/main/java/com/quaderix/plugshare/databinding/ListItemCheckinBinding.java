/*
 * Wraps the check-in list item layout, exposing its outer LinearLayout and fourteen named child
 * views as typed fields. Callers either inflate the layout through one of the two inflate methods
 * or hand an existing root to bind. Both routes end in bind, which finds every child by id and
 * fails fast with the first missing one. The constructor is private, so each instance comes from
 * bind and holds only non-null views.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.R;

public final class ListItemCheckinBinding implements ViewBinding {
  /**
   * The item's outermost LinearLayout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkinDate;

  @NonNull
  public final ImageView checkinResultIcon;

  @NonNull
  public final TextView checkinStats;

  @NonNull
  public final TextView checkinText;

  @NonNull
  public final TextView checkinVehicle;

  @NonNull
  public final TextView connectorName;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final LinearLayout responseContainer;

  @NonNull
  public final TextView responseDate;

  @NonNull
  public final TextView responseMessage;

  @NonNull
  public final TextView responseTitle;

  @NonNull
  public final LinearLayout userDateContainer;

  @NonNull
  public final TextView userName;

  /**
   * Reached only from bind, which passes each view after confirming it is non-null.
   */
  private ListItemCheckinBinding(@NonNull LinearLayout rootView, @NonNull TextView checkinDate,
      @NonNull ImageView checkinResultIcon, @NonNull TextView checkinStats,
      @NonNull TextView checkinText, @NonNull TextView checkinVehicle,
      @NonNull TextView connectorName, @NonNull View divider,
      @NonNull ShapeableImageView profileImage, @NonNull LinearLayout responseContainer,
      @NonNull TextView responseDate, @NonNull TextView responseMessage,
      @NonNull TextView responseTitle, @NonNull LinearLayout userDateContainer,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.checkinDate = checkinDate;
    this.checkinResultIcon = checkinResultIcon;
    this.checkinStats = checkinStats;
    this.checkinText = checkinText;
    this.checkinVehicle = checkinVehicle;
    this.connectorName = connectorName;
    this.divider = divider;
    this.profileImage = profileImage;
    this.responseContainer = responseContainer;
    this.responseDate = responseDate;
    this.responseMessage = responseMessage;
    this.responseTitle = responseTitle;
    this.userDateContainer = userDateContainer;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the root's own layout_* attributes, so the
    // returned root carries no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be created; attaching is always
    // deferred here and done by hand below. Passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.list_item_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root itself, not the parent, even when the root was just attached.
    return bind(root);
  }

  @NonNull
  public static ListItemCheckinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A found view falls through to the next lookup, and a full set returns from inside the block.
    // Code after the block therefore runs only when a lookup failed, and id still holds that
    // failing id. Lookups go in a fixed order, so with two views missing only the first in this
    // sequence is reported.
    missingId: {
      id = R.id.checkin_date;
      TextView checkinDate = ViewBindings.findChildViewById(rootView, id);
      if (checkinDate == null) {
        break missingId;
      }

      id = R.id.checkin_result_icon;
      ImageView checkinResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkinResultIcon == null) {
        break missingId;
      }

      id = R.id.checkin_stats;
      TextView checkinStats = ViewBindings.findChildViewById(rootView, id);
      if (checkinStats == null) {
        break missingId;
      }

      id = R.id.checkin_text;
      TextView checkinText = ViewBindings.findChildViewById(rootView, id);
      if (checkinText == null) {
        break missingId;
      }

      id = R.id.checkin_vehicle;
      TextView checkinVehicle = ViewBindings.findChildViewById(rootView, id);
      if (checkinVehicle == null) {
        break missingId;
      }

      id = R.id.connector_name;
      TextView connectorName = ViewBindings.findChildViewById(rootView, id);
      if (connectorName == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.response_container;
      LinearLayout responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.response_date;
      TextView responseDate = ViewBindings.findChildViewById(rootView, id);
      if (responseDate == null) {
        break missingId;
      }

      id = R.id.response_message;
      TextView responseMessage = ViewBindings.findChildViewById(rootView, id);
      if (responseMessage == null) {
        break missingId;
      }

      id = R.id.response_title;
      TextView responseTitle = ViewBindings.findChildViewById(rootView, id);
      if (responseTitle == null) {
        break missingId;
      }

      id = R.id.user_date_container;
      LinearLayout userDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDateContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; a root of any other type raises
      // ClassCastException here instead of the missing-view error.
      return new ListItemCheckinBinding((LinearLayout) rootView, checkinDate, checkinResultIcon,
          checkinStats, checkinText, checkinVehicle, connectorName, divider, profileImage,
          responseContainer, responseDate, responseMessage, responseTitle, userDateContainer,
          userName);
    }
    // Converts the numeric id to its package:type/entry resource name, so a missing user_name view
    // is reported by that entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
