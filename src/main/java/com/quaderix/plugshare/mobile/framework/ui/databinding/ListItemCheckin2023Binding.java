/*
 * Wraps one inflated list_item_checkin_2023 view tree in an object whose final fields point at its
 * ten required child views, so callers read them without repeated lookups. Either inflate overload
 * turns the layout resource into views and hands the root to bind. bind finds every child by id
 * and then calls the private constructor, and it can also be given a view inflated elsewhere. Each
 * instance is filled once and holds no other state. A missing child, or a root that is not a
 * ConstraintLayout, makes bind throw rather than return a partial object.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quaderix.plugshare.mobile.framework.ui.R;

public final class ListItemCheckin2023Binding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns this same object, which bind cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkinCommentTextview;

  @NonNull
  public final ImageView checkinTypeImageview;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final LinearLayout networkResponseContainer;

  @NonNull
  public final TextView networkResponseMessageTextview;

  @NonNull
  public final TextView networkResponseTitleTextview;

  @NonNull
  public final TextView plugDetailsTextview;

  @NonNull
  public final MaterialCheckBox reactionHelpfulCheckbox;

  @NonNull
  public final TextView usernameTextview;

  @NonNull
  public final TextView vehicleNameTextview;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no field is ever
   * null.
   */
  private ListItemCheckin2023Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkinCommentTextview, @NonNull ImageView checkinTypeImageview,
      @NonNull TextView dateTextview, @NonNull LinearLayout networkResponseContainer,
      @NonNull TextView networkResponseMessageTextview,
      @NonNull TextView networkResponseTitleTextview, @NonNull TextView plugDetailsTextview,
      @NonNull MaterialCheckBox reactionHelpfulCheckbox, @NonNull TextView usernameTextview,
      @NonNull TextView vehicleNameTextview) {
    this.rootView = rootView;
    this.checkinCommentTextview = checkinCommentTextview;
    this.checkinTypeImageview = checkinTypeImageview;
    this.dateTextview = dateTextview;
    this.networkResponseContainer = networkResponseContainer;
    this.networkResponseMessageTextview = networkResponseMessageTextview;
    this.networkResponseTitleTextview = networkResponseTitleTextview;
    this.plugDetailsTextview = plugDetailsTextview;
    this.reactionHelpfulCheckbox = reactionHelpfulCheckbox;
    this.usernameTextview = usernameTextview;
    this.vehicleNameTextview = vehicleNameTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ListItemCheckin2023Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root's layout params fit that
   * parent while inflate still returns the new root rather than the parent. The root is then added
   * by hand when asked. attachToParent true needs a non-null parent, since addView is called on
   * it.
   */
  @NonNull
  public static ListItemCheckin2023Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_checkin_2023, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is typed by the variable it is assigned to, so a view with the right id but the
   * wrong class fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ListItemCheckin2023Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // id is written before each lookup, so after a break it still holds the id that failed.
    // Lookups stop at the first miss: if date_textview is absent, two views are found, the third
    // fails, and the seven after it are never checked.
    missingId: {
      id = R.id.checkin_comment_textview;
      TextView checkinCommentTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkinCommentTextview == null) {
        break missingId;
      }

      id = R.id.checkin_type_imageview;
      ImageView checkinTypeImageview = ViewBindings.findChildViewById(rootView, id);
      if (checkinTypeImageview == null) {
        break missingId;
      }

      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.network_response_container;
      LinearLayout networkResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseContainer == null) {
        break missingId;
      }

      id = R.id.network_response_message_textview;
      TextView networkResponseMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseMessageTextview == null) {
        break missingId;
      }

      id = R.id.network_response_title_textview;
      TextView networkResponseTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (networkResponseTitleTextview == null) {
        break missingId;
      }

      id = R.id.plug_details_textview;
      TextView plugDetailsTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugDetailsTextview == null) {
        break missingId;
      }

      id = R.id.reaction_helpful_checkbox;
      MaterialCheckBox reactionHelpfulCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reactionHelpfulCheckbox == null) {
        break missingId;
      }

      id = R.id.username_textview;
      TextView usernameTextview = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextview == null) {
        break missingId;
      }

      id = R.id.vehicle_name_textview;
      TextView vehicleNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTextview == null) {
        break missingId;
      }

      return new ListItemCheckin2023Binding((ConstraintLayout) rootView, checkinCommentTextview,
          checkinTypeImageview, dateTextview, networkResponseContainer,
          networkResponseMessageTextview, networkResponseTitleTextview, plugDetailsTextview,
          reactionHelpfulCheckbox, usernameTextview, vehicleNameTextview);
    }
    // getResourceName returns the full package:id/entry form, so in the case above the message
    // ends in id/date_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
