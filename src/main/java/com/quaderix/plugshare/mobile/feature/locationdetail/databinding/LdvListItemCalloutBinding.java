/*
 * The callout layout is a single TextView, so bind does no child lookups: it casts the root to
 * TextView and uses that same object for both the root and the label field.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

/**
 * This is the viewbinding class for the layout R.layout.ldv__list_item_callout.
 */
public final class LdvListItemCalloutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView calloutLabelTextview;

  private LdvListItemCalloutBinding(@NonNull TextView rootView,
      @NonNull TextView calloutLabelTextview) {
    this.rootView = rootView;
    this.calloutLabelTextview = calloutLabelTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvListItemCalloutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvListItemCalloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params; the view is attached below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ldv__list_item_callout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvListItemCalloutBinding bind(@NonNull View rootView) {
    // With no lookup that could fail, this is the only check; a root that is not a TextView throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView calloutLabelTextview = (TextView) rootView;

    return new LdvListItemCalloutBinding((TextView) rootView, calloutLabelTextview);
  }
}
