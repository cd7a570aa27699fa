/*
 * Binds the location_popup layout, a LinearLayout holding one ImageView and three TextViews, to
 * typed fields. Instances come only from bind, reached directly or through inflate. All four
 * children must be present beneath the root, or bind throws a NullPointerException naming the
 * first missing id.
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

public final class LocationPopupBinding implements ViewBinding {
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
   * Stores the already-checked references and keeps no other state, so two bindings over the same
   * root refer to the same views.
   */
  private LocationPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView networkLogo,
      @NonNull TextView plugscore, @NonNull TextView subtitle, @NonNull TextView title) {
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
  public static LocationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the popup's own root. Attaching afterwards
    // through addView keeps the layout parameters that were derived from parent during inflation.
    View root = inflater.inflate(R.layout.location_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view of a different class under network_logo, such as a TextView, throws
      // ClassCastException at this assignment instead of taking the missing-id path.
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

      return new LocationPopupBinding((LinearLayout) rootView, networkLogo, plugscore, subtitle,
          title);
    }
    // Only reached through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
