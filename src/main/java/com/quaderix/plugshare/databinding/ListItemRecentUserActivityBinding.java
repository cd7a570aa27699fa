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
 * View binding for list_item_recent_user_activity: one row of the user's recent activity.
 */
public final class ListItemRecentUserActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView happenedAt;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView summary;

  private ListItemRecentUserActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView happenedAt, @NonNull ImageView icon, @NonNull TextView itemText, @NonNull ImageView photo, @NonNull TextView summary) {
    this.rootView = rootView;
    this.happenedAt = happenedAt;
    this.icon = icon;
    this.itemText = itemText;
    this.photo = photo;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecentUserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecentUserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_recent_user_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecentUserActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.happened_at;
      TextView happenedAt = ViewBindings.findChildViewById(rootView, id);
      if (happenedAt == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new ListItemRecentUserActivityBinding((LinearLayout) rootView, happenedAt, icon, itemText, photo, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
