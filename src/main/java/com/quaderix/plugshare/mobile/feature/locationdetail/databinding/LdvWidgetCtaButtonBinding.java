/*
 * Wraps a layout that is inflated directly into a caller's parent. bind keeps that parent as the
 * root and looks up no children, so getRoot is all the binding exposes.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvWidgetCtaButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LdvWidgetCtaButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvWidgetCtaButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws at once, with a message naming parent, for callers that ignore @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and discards the returned view, since bind wraps
    // parent itself.
    inflater.inflate(R.layout.ldv__widget_cta_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LdvWidgetCtaButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LdvWidgetCtaButtonBinding(rootView);
  }
}
