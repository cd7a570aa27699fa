/*
 * Gives typed access to the activity_street_view layout, which exposes no child views, so the
 * binding only wraps the root View. Both inflate overloads end in bind, which rejects a null root.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.R;

/**
 * A class declaration to bind the XML files.
 */
public final class ActivityStreetViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityStreetViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_street_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreetViewBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check is the only guard, so a null root fails here
    // rather than later through getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityStreetViewBinding(rootView);
  }
}
