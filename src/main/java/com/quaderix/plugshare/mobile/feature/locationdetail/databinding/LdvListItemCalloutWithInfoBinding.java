/*
 * Binds the callout-with-info layout, whose root is a ConstraintLayout holding one text view with
 * ID callout_label_textview. The inflate overloads build the tree detached unless attachToParent
 * is set, then bind finds the label below the root and throws with the ID's name if it is absent.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

/**
 * This is the viewbinding class for the layout R.layout.ldv__list_item_callout_with_info.
 */
public final class LdvListItemCalloutWithInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calloutLabelTextview;

  private LdvListItemCalloutWithInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calloutLabelTextview) {
    this.rootView = rootView;
    this.calloutLabelTextview = calloutLabelTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvListItemCalloutWithInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvListItemCalloutWithInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attachment happens in the next step, and only
    // when requested.
    View root = inflater.inflate(R.layout.ldv__list_item_callout_with_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvListItemCalloutWithInfoBinding bind(@NonNull View rootView) {
    // Looks up the required child view and reports its ID if it is missing.
    int id;
    missingId: {
      id = R.id.callout_label_textview;
      TextView calloutLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (calloutLabelTextview == null) {
        break missingId;
      }

      // The root is cast after the label lookup, so a missing label is reported even when the root
      // type is also wrong.
      return new LdvListItemCalloutWithInfoBinding((ConstraintLayout) rootView,
          calloutLabelTextview);
    }
    // getResourceName gives the package:id/entry form, here ending in id/callout_label_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
