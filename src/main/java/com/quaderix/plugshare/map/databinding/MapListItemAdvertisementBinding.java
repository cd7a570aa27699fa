/*
 * Binds the three required child views of the map__list_item_advertisement layout, found under a
 * ConstraintLayout root, to final fields. inflate builds the layout and passes its root to bind.
 * bind looks up each view by ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. The private constructor only stores the results.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;

public final class MapListItemAdvertisementBinding implements ViewBinding {
  @NonNull
  public final ImageButton adCloseButton;

  /**
   * Typed as a TextView, so a view of another class under this ID makes bind throw
   * ClassCastException during the lookup.
   */
  @NonNull
  public final TextView adContainer;

  @NonNull
  public final TextView adLabelTextview;

  @NonNull
  private final ConstraintLayout rootView;

  private MapListItemAdvertisementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton adCloseButton, @NonNull TextView adContainer,
      @NonNull TextView adLabelTextview) {
    this.rootView = rootView;
    this.adCloseButton = adCloseButton;
    this.adContainer = adContainer;
    this.adLabelTextview = adLabelTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListItemAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListItemAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while the
    // inflated layout, not parent, is returned. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.map__list_item_advertisement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListItemAdvertisementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_close_button;
      ImageButton adCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (adCloseButton == null) {
        break missingId;
      }

      id = R.id.ad_container;
      TextView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_label_textview;
      TextView adLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (adLabelTextview == null) {
        break missingId;
      }

      // This cast is the only check that the root is a ConstraintLayout.
      return new MapListItemAdvertisementBinding((ConstraintLayout) rootView, adCloseButton,
          adContainer, adLabelTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
