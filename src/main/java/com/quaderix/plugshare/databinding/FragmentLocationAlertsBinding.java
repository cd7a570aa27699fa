/*
 * Binds the location alerts screen layout. Inside a ScrollView root sit a location name label,
 * four alert switches, a stop-all button, and a LinearLayout whose id is root. Both inflate
 * overloads inflate the layout and call bind. bind resolves the seven child views in order,
 * stopping with a NullPointerException that names the first missing id. A finished binding
 * therefore always holds all seven views.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quaderix.plugshare.R;

/**
 * Mixes plain and Material widgets: the switches are SwitchMaterial and the button is
 * MaterialButton, so the layout must declare those types under the matching ids.
 */
public final class FragmentLocationAlertsBinding implements ViewBinding {
  /**
   * The top-level ScrollView; this is what getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView locationNameTextview;

  @NonNull
  public final SwitchMaterial newReviewPhotoSwitch;

  /**
   * A child LinearLayout found by the id root. It is a different view from rootView and from what
   * getRoot returns, so code wanting the screen's top view must use getRoot, not this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwitchMaterial stationAvailableSwitch;

  @NonNull
  public final SwitchMaterial stationOfflineSwitch;

  @NonNull
  public final SwitchMaterial stationsInUseSwitch;

  @NonNull
  public final MaterialButton stopAllAlertsButton;

  /**
   * Private so that only bind, after all seven lookups succeed, can build a binding.
   */
  private FragmentLocationAlertsBinding(@NonNull ScrollView rootView,
      @NonNull TextView locationNameTextview, @NonNull SwitchMaterial newReviewPhotoSwitch,
      @NonNull LinearLayout root, @NonNull SwitchMaterial stationAvailableSwitch,
      @NonNull SwitchMaterial stationOfflineSwitch, @NonNull SwitchMaterial stationsInUseSwitch,
      @NonNull MaterialButton stopAllAlertsButton) {
    this.rootView = rootView;
    this.locationNameTextview = locationNameTextview;
    this.newReviewPhotoSwitch = newReviewPhotoSwitch;
    this.root = root;
    this.stationAvailableSwitch = stationAvailableSwitch;
    this.stationOfflineSwitch = stationOfflineSwitch;
    this.stationsInUseSwitch = stationsInUseSwitch;
    this.stopAllAlertsButton = stopAllAlertsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local named root is the inflated ScrollView, unrelated to the root field that holds the
    // inner LinearLayout.
    View root = inflater.inflate(R.layout.fragment_location_alerts, parent, false);
    // attachToParent true with a null parent throws from addView, so callers must pass a parent
    // when they want the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationAlertsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup. For example,
    // if station_available_switch is found but station_offline_switch is missing, the message
    // names station_offline_switch.
    missingId: {
      id = R.id.location_name_textview;
      TextView locationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextview == null) {
        break missingId;
      }

      id = R.id.new_review_photo_switch;
      SwitchMaterial newReviewPhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newReviewPhotoSwitch == null) {
        break missingId;
      }

      // Looks up the inner LinearLayout by the id root under rootView; a missing one fails like
      // any other view here.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.station_available_switch;
      SwitchMaterial stationAvailableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stationAvailableSwitch == null) {
        break missingId;
      }

      id = R.id.station_offline_switch;
      SwitchMaterial stationOfflineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stationOfflineSwitch == null) {
        break missingId;
      }

      id = R.id.stations_in_use_switch;
      SwitchMaterial stationsInUseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stationsInUseSwitch == null) {
        break missingId;
      }

      id = R.id.stop_all_alerts_button;
      MaterialButton stopAllAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (stopAllAlertsButton == null) {
        break missingId;
      }

      // The ScrollView cast requires the layout's top element to stay a ScrollView; anything else
      // throws ClassCastException before the binding is built.
      return new FragmentLocationAlertsBinding((ScrollView) rootView, locationNameTextview,
          newReviewPhotoSwitch, root, stationAvailableSwitch, stationOfflineSwitch,
          stationsInUseSwitch, stopAllAlertsButton);
    }
    // Converts the numeric id saved by the failed lookup into its resource name, so the exception
    // message shows exactly which alert view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
