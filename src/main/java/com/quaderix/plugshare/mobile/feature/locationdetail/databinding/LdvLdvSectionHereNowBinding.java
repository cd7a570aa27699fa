/*
 * Binds a section layout whose only required view is a LinearLayout container. inflate attaches
 * the layout into a required parent and binds that parent, so the parent becomes the root. bind
 * does one lookup and throws naming the id if it is absent.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvLdvSectionHereNowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout hereNowContainer;

  private LdvLdvSectionHereNowBinding(@NonNull View rootView,
      @NonNull LinearLayout hereNowContainer) {
    this.rootView = rootView;
    this.hereNowContainer = hereNowContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvLdvSectionHereNowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null at runtime, since @NonNull alone does not stop a null parent from reaching the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ldv__ldv_section_here_now, parent);
    // The parent, not a view from the layout, becomes the root; getRoot returns the caller's
    // ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static LdvLdvSectionHereNowBinding bind(@NonNull View rootView) {
    // With one view there is no labelled block: the lookup either succeeds or throws at once.
    int id = R.id.here_now_container;
    LinearLayout hereNowContainer = ViewBindings.findChildViewById(rootView, id);
    if (hereNowContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LdvLdvSectionHereNowBinding(rootView, hereNowContainer);
  }
}
