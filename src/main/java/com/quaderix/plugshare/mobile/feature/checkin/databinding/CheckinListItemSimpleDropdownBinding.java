/*
 * Wraps a list-item layout whose root is itself a TextView, so binding involves no child lookups
 * and only casts the root.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.mobile.feature.checkin.R;

public final class CheckinListItemSimpleDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CheckinListItemSimpleDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinListItemSimpleDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinListItemSimpleDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflated TextView is returned even when a parent is given, and
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.checkin__list_item_simple_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinListItemSimpleDropdownBinding bind(@NonNull View rootView) {
    // Explicit check, because nothing else in this method would touch rootView before the cast and
    // a null root would otherwise pass through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the view is not a TextView.
    return new CheckinListItemSimpleDropdownBinding((TextView) rootView);
  }
}
