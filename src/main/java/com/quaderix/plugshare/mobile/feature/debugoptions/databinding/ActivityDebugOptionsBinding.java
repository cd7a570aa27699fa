/*
 * Binds the debug options screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_debug_options and hands the root to bind. bind looks up six required child
 * views by id and stores them together with the root LinearLayout. Both inflate overloads end in
 * bind, so every instance holds all six views non-null. A missing view makes construction fail
 * instead of yielding a partly filled binding. Callers then use getRoot as the content view and
 * the public fields to wire listeners.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quaderix.plugshare.mobile.feature.debugoptions.R;

public final class ActivityDebugOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button billingButton;

  @NonNull
  public final SwitchMaterial jdPowerSurveyAlwaysRequestSwitch;

  @NonNull
  public final Button mapFiltersButton;

  @NonNull
  public final Button remoteConfigButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private, so instances come only from bind, which has already checked each view.
   */
  private ActivityDebugOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button billingButton, @NonNull SwitchMaterial jdPowerSurveyAlwaysRequestSwitch,
      @NonNull Button mapFiltersButton, @NonNull Button remoteConfigButton,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.billingButton = billingButton;
    this.jdPowerSurveyAlwaysRequestSwitch = jdPowerSurveyAlwaysRequestSwitch;
    this.mapFiltersButton = mapFiltersButton;
    this.remoteConfigButton = remoteConfigButton;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the layout's root cannot be resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the layout params come from parent,
    // then adds the view itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_debug_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.billing_button;
      Button billingButton = ViewBindings.findChildViewById(rootView, id);
      if (billingButton == null) {
        break missingId;
      }

      id = R.id.jd_power_survey_always_request_switch;
      SwitchMaterial jdPowerSurveyAlwaysRequestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (jdPowerSurveyAlwaysRequestSwitch == null) {
        break missingId;
      }

      id = R.id.map_filters_button;
      Button mapFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (mapFiltersButton == null) {
        break missingId;
      }

      id = R.id.remote_config_button;
      Button remoteConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (remoteConfigButton == null) {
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

      // Reached only if all six lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityDebugOptionsBinding((LinearLayout) rootView, billingButton,
          jdPowerSurveyAlwaysRequestSwitch, mapFiltersButton, remoteConfigButton, toolbar,
          toolbarContainer);
    }
    // id still holds the last id tried. For example, if the toolbar lookup returns null, id is
    // R.id.toolbar and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
