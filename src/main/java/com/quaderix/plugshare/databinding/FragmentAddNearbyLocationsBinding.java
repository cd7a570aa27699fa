/*
 * Holds typed references to the views of the fragment_add_nearby_locations layout: a LinearLayout
 * root, two buttons and a RecyclerView. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each child by id and calls the private constructor only once every
 * lookup has succeeded, so no public field is ever null. A missing view ends in a
 * NullPointerException that names its resource.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class FragmentAddNearbyLocationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button continueAdding;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after all three
   * lookups succeed.
   */
  private FragmentAddNearbyLocationsBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button continueAdding, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.continueAdding = continueAdding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNearbyLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNearbyLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the inflated root and not parent, while parent
    // still supplies the root's layout parameters. Attaching is done by hand just below, so with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_nearby_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNearbyLocationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.continue_adding;
      Button continueAdding = ViewBindings.findChildViewById(rootView, id);
      if (continueAdding == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAddNearbyLocationsBinding((LinearLayout) rootView, cancel, continueAdding,
          recyclerView);
    }
    // id still holds the lookup that broke out. If cancel is found but continue_adding is not, the
    // message names continue_adding's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
