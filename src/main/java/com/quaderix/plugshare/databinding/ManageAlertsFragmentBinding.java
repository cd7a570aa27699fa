/*
 * Binds manage_alerts_fragment, exposing two CheckBoxes, three RelativeLayout containers, a
 * TextView and a plain View beneath a LinearLayout root. inflate builds the tree from the layout
 * resource and forwards the root to bind, which checks the seven ids one after another. The object
 * is created only once all seven are found. Otherwise the first absent id becomes the message of a
 * NullPointerException.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class ManageAlertsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox publicStationsCheckbox;

  @NonNull
  public final RelativeLayout publicStationsContainer;

  @NonNull
  public final RelativeLayout radiusContainer;

  @NonNull
  public final TextView radiusDetail;

  /**
   * Declared as a plain View, so any view class placed under radius_separator satisfies the
   * lookup. The other fields need their exact declared class or a subclass.
   */
  @NonNull
  public final View radiusSeparator;

  @NonNull
  public final CheckBox sharedStationsCheckbox;

  @NonNull
  public final RelativeLayout sharedStationsContainer;

  private ManageAlertsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox publicStationsCheckbox,
      @NonNull RelativeLayout publicStationsContainer, @NonNull RelativeLayout radiusContainer,
      @NonNull TextView radiusDetail, @NonNull View radiusSeparator,
      @NonNull CheckBox sharedStationsCheckbox,
      @NonNull RelativeLayout sharedStationsContainer) {
    this.rootView = rootView;
    this.publicStationsCheckbox = publicStationsCheckbox;
    this.publicStationsContainer = publicStationsContainer;
    this.radiusContainer = radiusContainer;
    this.radiusDetail = radiusDetail;
    this.radiusSeparator = radiusSeparator;
    this.sharedStationsCheckbox = sharedStationsCheckbox;
    this.sharedStationsContainer = sharedStationsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageAlertsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and the root has no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageAlertsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent directly. Passing a null parent
    // with true therefore throws NullPointerException after inflation has already happened.
    View root = inflater.inflate(R.layout.manage_alerts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAlertsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The seven lookups run in field order. With public_stations_checkbox present but
      // radius_detail and shared_stations_checkbox both missing, the break happens at
      // radius_detail, and that is the id reported.
      id = R.id.public_stations_checkbox;
      CheckBox publicStationsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publicStationsCheckbox == null) {
        break missingId;
      }

      id = R.id.public_stations_container;
      RelativeLayout publicStationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicStationsContainer == null) {
        break missingId;
      }

      id = R.id.radius_container;
      RelativeLayout radiusContainer = ViewBindings.findChildViewById(rootView, id);
      if (radiusContainer == null) {
        break missingId;
      }

      id = R.id.radius_detail;
      TextView radiusDetail = ViewBindings.findChildViewById(rootView, id);
      if (radiusDetail == null) {
        break missingId;
      }

      id = R.id.radius_separator;
      View radiusSeparator = ViewBindings.findChildViewById(rootView, id);
      if (radiusSeparator == null) {
        break missingId;
      }

      id = R.id.shared_stations_checkbox;
      CheckBox sharedStationsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sharedStationsCheckbox == null) {
        break missingId;
      }

      id = R.id.shared_stations_container;
      RelativeLayout sharedStationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedStationsContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds, so a root of the wrong
      // type is reported as ClassCastException even though all children were found.
      return new ManageAlertsFragmentBinding((LinearLayout) rootView, publicStationsCheckbox,
          publicStationsContainer, radiusContainer, radiusDetail, radiusSeparator,
          sharedStationsCheckbox, sharedStationsContainer);
    }
    // Resolving the name through the root's Resources makes the message show the entry, such as
    // id/radius_detail, rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
