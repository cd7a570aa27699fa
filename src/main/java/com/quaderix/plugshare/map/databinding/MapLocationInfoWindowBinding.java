/*
 * Turns the map info-window layout into an object holding its LinearLayout root and four child
 * views: a network logo image plus plugscore, subtitle and title text views. inflate builds the
 * tree and hands it to bind. bind fetches each view by ID in that order and throws, naming the
 * first ID it cannot find.
 */
package com.quaderix.plugshare.map.databinding;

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

import com.quaderix.plugshare.map.R;

public final class MapLocationInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView networkLogo;

  @NonNull
  public final TextView plugscore;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private MapLocationInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView networkLogo, @NonNull TextView plugscore, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.networkLogo = networkLogo;
    this.plugscore = plugscore;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocationInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params, so a null parent is accepted when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.map__location_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocationInfoWindowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookup order decides which ID is reported. If both subtitle and title are missing, only
    // subtitle appears in the exception, because the break happens at the first null.
    missingId: {
      id = R.id.network_logo;
      ImageView networkLogo = ViewBindings.findChildViewById(rootView, id);
      if (networkLogo == null) {
        break missingId;
      }

      id = R.id.plugscore;
      TextView plugscore = ViewBindings.findChildViewById(rootView, id);
      if (plugscore == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is given a view of another type,
      // even when all four children are present.
      return new MapLocationInfoWindowBinding((LinearLayout) rootView, networkLogo, plugscore,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
