/*
 * Wraps the nearby-locations fragment layout: a LinearLayout root with cancel and continueAdding
 * Buttons and a RecyclerView. The inflate overloads inflate the layout detached, optionally add it
 * to a parent, and hand the root to bind. bind looks up the three children in a fixed order and
 * either returns a fully populated instance or throws on the first child it cannot find.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.databinding;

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

import com.quaderix.plugshare.mobile.feature.addlocation.R;

public final class FragmentAddNearbyLocationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button continueAdding;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAddNearbyLocationsBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancel, @NonNull Button continueAdding, @NonNull RecyclerView recyclerView) {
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
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNearbyLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent makes the root get added by hand below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_add_nearby_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNearbyLocationsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order cancel, continue_adding, recycler_view decides the reported ID. With both
      // buttons missing, cancel is named and continue_adding is never looked up.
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

      // The cast needs a LinearLayout root; any other type fails with ClassCastException.
      return new FragmentAddNearbyLocationsBinding((LinearLayout) rootView, cancel, continueAdding,
          recyclerView);
    }
    // id keeps the value set just before the failed lookup, so the message names exactly that
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
