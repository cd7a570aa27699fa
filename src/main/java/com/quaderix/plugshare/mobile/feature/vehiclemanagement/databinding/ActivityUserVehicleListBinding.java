/*
 * Gives typed references to the views of the activity_user_vehicle_list layout: the
 * CoordinatorLayout root, three buttons, their container, a RecyclerView, and the toolbar with its
 * app bar. Both inflate overloads build the tree without attaching and pass it to bind. bind looks
 * up each child by ID in a fixed order and either returns a filled binding or throws.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class ActivityUserVehicleListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as CoordinatorLayout rather than plain View so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonAddVehicle;

  @NonNull
  public final MaterialButton buttonDoneManaging;

  @NonNull
  public final MaterialButton buttonManageVehicles;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  private ActivityUserVehicleListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonAddVehicle, @NonNull MaterialButton buttonDoneManaging,
      @NonNull MaterialButton buttonManageVehicles, @NonNull LinearLayout buttonsContainer,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.buttonAddVehicle = buttonAddVehicle;
    this.buttonDoneManaging = buttonDoneManaging;
    this.buttonManageVehicles = buttonManageVehicles;
    this.buttonsContainer = buttonsContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflate would make it return the parent instead of the layout root, which
    // bind would then misread, so the view is added to the parent by hand afterwards.
    View root = inflater.inflate(R.layout.activity_user_vehicle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserVehicleListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; the return inside
    // it runs only when all seven views are found.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that was not
      // found.
      id = R.id.button_add_vehicle;
      // Searches rootView's descendants and casts the match to the declared type, so a view with
      // this ID but a different class throws ClassCastException instead of returning null.
      MaterialButton buttonAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddVehicle == null) {
        break missingId;
      }

      id = R.id.button_done_managing;
      MaterialButton buttonDoneManaging = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneManaging == null) {
        break missingId;
      }

      id = R.id.button_manage_vehicles;
      MaterialButton buttonManageVehicles = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageVehicles == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a CoordinatorLayout fails here
      // with ClassCastException.
      return new ActivityUserVehicleListBinding((CoordinatorLayout) rootView, buttonAddVehicle,
          buttonDoneManaging, buttonManageVehicles, buttonsContainer, recyclerView, toolbar,
          toolbarContainer);
    }
    // getResourceName gives the full "package:id/name" form, so if the toolbar is missing the
    // message ends in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
