/*
 * Binds the layout_pwps_ids_and_support layout, whose LinearLayout root holds two MaterialButtons
 * and three TextViews. inflate creates the view tree and defers to bind. bind looks up the five
 * children beneath the root and stops at the first one that is absent. It then throws with that
 * id's resource name; if none is absent it constructs the binding.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class LayoutPwpsIdsAndSupportBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; a layout whose root is another type fails at
   * that cast rather than in getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton callCpoSupport;

  @NonNull
  public final MaterialButton emailCpoSupport;

  @NonNull
  public final TextView lastUpdated;

  @NonNull
  public final TextView networkSessionId;

  @NonNull
  public final TextView plugshareSessionId;

  private LayoutPwpsIdsAndSupportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton callCpoSupport, @NonNull MaterialButton emailCpoSupport,
      @NonNull TextView lastUpdated, @NonNull TextView networkSessionId,
      @NonNull TextView plugshareSessionId) {
    this.rootView = rootView;
    this.callCpoSupport = callCpoSupport;
    this.emailCpoSupport = emailCpoSupport;
    this.lastUpdated = lastUpdated;
    this.networkSessionId = networkSessionId;
    this.plugshareSessionId = plugshareSessionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPwpsIdsAndSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the caller must add getRoot
    // to a container itself before it can appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPwpsIdsAndSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is: parent only supplies layout
    // parameters here, and the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_pwps_ids_and_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPwpsIdsAndSupportBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single failure exit. Each null result breaks out and skips
    // construction, leaving id at the failed lookup.
    missingId: {
      id = R.id.call_cpo_support;
      MaterialButton callCpoSupport = ViewBindings.findChildViewById(rootView, id);
      if (callCpoSupport == null) {
        break missingId;
      }

      id = R.id.email_cpo_support;
      MaterialButton emailCpoSupport = ViewBindings.findChildViewById(rootView, id);
      if (emailCpoSupport == null) {
        break missingId;
      }

      id = R.id.last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.network_session_id;
      TextView networkSessionId = ViewBindings.findChildViewById(rootView, id);
      if (networkSessionId == null) {
        break missingId;
      }

      id = R.id.plugshare_session_id;
      TextView plugshareSessionId = ViewBindings.findChildViewById(rootView, id);
      if (plugshareSessionId == null) {
        break missingId;
      }

      // The five views are passed positionally in field order, so any reordering of the
      // constructor's parameters needs the same change in this call.
      return new LayoutPwpsIdsAndSupportBinding((LinearLayout) rootView, callCpoSupport,
          emailCpoSupport, lastUpdated, networkSessionId, plugshareSessionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
