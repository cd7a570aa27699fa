/*
 * Binds an inflated debug billing layout to typed fields: two switches, a toolbar and its
 * container, under a LinearLayout root. Both inflate overloads inflate the layout resource, attach
 * it if asked, and then delegate to bind. bind looks up each child by id and builds the binding
 * only when all four are found. Otherwise it throws NullPointerException naming the first absent
 * id.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quaderix.plugshare.mobile.feature.debugoptions.R;

public final class ActivityDebugOptionsBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial overrideIapSubSwitch;

  @NonNull
  public final SwitchMaterial subscriptionStateSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ActivityDebugOptionsBillingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial overrideIapSubSwitch,
      @NonNull SwitchMaterial subscriptionStateSwitch, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.overrideIapSubSwitch = overrideIapSubSwitch;
    this.subscriptionStateSwitch = subscriptionStateSwitch;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugOptionsBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugOptionsBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, which means the
    // returned view is always the inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_debug_options_billing, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument overload passes null with
      // false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugOptionsBillingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.override_iap_sub_switch;
      SwitchMaterial overrideIapSubSwitch = ViewBindings.findChildViewById(rootView, id);
      if (overrideIapSubSwitch == null) {
        break missingId;
      }

      id = R.id.subscription_state_switch;
      SwitchMaterial subscriptionStateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionStateSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root view to be a
      // LinearLayout.
      return new ActivityDebugOptionsBillingBinding((LinearLayout) rootView, overrideIapSubSwitch,
          subscriptionStateSwitch, toolbar, toolbarContainer);
    }
    // Turns the id left by the break into its resource name, so if only the two switches were
    // found, the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
