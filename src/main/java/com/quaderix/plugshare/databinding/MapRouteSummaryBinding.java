/*
 * Binds the map_route_summary layout: a distance TextView plus an included section that is wrapped
 * in its own TripPlannerOriginDestinationBinding rather than exposed as a raw view. bind finds
 * both children beneath the LinearLayout root and hands the included section to the nested
 * binding's bind. If either lookup here fails, it throws a NullPointerException naming that id.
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

import com.quaderix.plugshare.R;

public final class MapRouteSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView distance;

  /**
   * Holds the nested binding, so callers reach the included section's children through that
   * object's own fields rather than through a View.
   */
  @NonNull
  public final TripPlannerOriginDestinationBinding originDestinationContainer;

  private MapRouteSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView distance,
      @NonNull TripPlannerOriginDestinationBinding originDestinationContainer) {
    this.rootView = rootView;
    this.distance = distance;
    this.originDestinationContainer = originDestinationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapRouteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapRouteSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_route_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapRouteSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.origin_destination_container;
      // Looked up as a plain View because it is only passed on; the nested bind gives it its typed
      // form.
      View originDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (originDestinationContainer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view. Any
      // exception it raises propagates out of this bind unchanged, since nothing here catches it.
      TripPlannerOriginDestinationBinding binding_originDestinationContainer = TripPlannerOriginDestinationBinding.bind(originDestinationContainer);

      return new MapRouteSummaryBinding((LinearLayout) rootView, distance,
          binding_originDestinationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
