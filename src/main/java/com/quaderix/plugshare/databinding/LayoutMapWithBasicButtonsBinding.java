/*
 * Binds the layout_map_with_basic_buttons layout, whose views are inflated directly into a
 * caller-supplied parent. That parent then becomes the binding's root, typed only as View. inflate
 * requires a non-null parent, adds the layout's views to it, and calls bind on the parent. bind
 * checks for a button container, a map fragment container and two floating action buttons before
 * it builds the binding, and it throws a NullPointerException naming the first missing id.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quaderix.plugshare.R;

public final class LayoutMapWithBasicButtonsBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent was passed in, and no cast is made on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final FloatingActionButton mapLayersButton;

  @NonNull
  public final FloatingActionButton myLocation;

  /**
   * Private, so only bind creates instances, after finding all four views.
   */
  private LayoutMapWithBasicButtonsBinding(@NonNull View rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull FragmentContainerView mapContainer,
      @NonNull FloatingActionButton mapLayersButton, @NonNull FloatingActionButton myLocation) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.mapContainer = mapContainer;
    this.mapLayersButton = mapLayersButton;
    this.myLocation = myLocation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapWithBasicButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings, this one cannot inflate without a parent, so a null parent is
    // rejected up front with an exception named parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. The layout's views
    // end up under parent, and the returned view is not used.
    inflater.inflate(R.layout.layout_map_with_basic_buttons, parent);
    // parent is bound as the root, so the lookups below search parent's descendants, including
    // anything it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static LayoutMapWithBasicButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_layers_button;
      FloatingActionButton mapLayersButton = ViewBindings.findChildViewById(rootView, id);
      if (mapLayersButton == null) {
        break missingId;
      }

      id = R.id.my_location;
      FloatingActionButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      // No cast is needed here, so the root may be any view type that contains these four ids.
      return new LayoutMapWithBasicButtonsBinding(rootView, buttonContainer, mapContainer,
          mapLayersButton, myLocation);
    }
    // id holds the lookup that broke out. If button_container and map_container are found but
    // map_layers_button is not, the message names map_layers_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
