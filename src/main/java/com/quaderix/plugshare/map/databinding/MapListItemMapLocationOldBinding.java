/*
 * Binds the views of a map list-item layout to typed fields. inflate builds the view tree from the
 * layout resource, may add it to a parent, and passes it to bind. bind looks up seven child views
 * by ID and stops at the first one that is absent. The resulting object holds the root and those
 * views, so callers read fields instead of repeating lookups.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.PlugScoreView;
import com.quaderix.plugshare.mobile.framework.ui.widgets.location.PlugSummaryList;

public final class MapListItemMapLocationOldBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received; getRoot returns it, and every public field is a
   * descendant found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout distanceAndPlugscoreContainer;

  @NonNull
  public final TextView distanceTextview;

  @NonNull
  public final TextView nameTextview;

  @NonNull
  public final ImageView pinImageview;

  @NonNull
  public final PlugSummaryList pluglistContainer;

  @NonNull
  public final PlugScoreView plugscoreView;

  @NonNull
  public final TextView signInTextview;

  /**
   * Private, so instances come only from bind, which checks every argument for null before it
   * constructs the binding.
   */
  private MapListItemMapLocationOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout distanceAndPlugscoreContainer, @NonNull TextView distanceTextview,
      @NonNull TextView nameTextview, @NonNull ImageView pinImageview,
      @NonNull PlugSummaryList pluglistContainer, @NonNull PlugScoreView plugscoreView,
      @NonNull TextView signInTextview) {
    this.rootView = rootView;
    this.distanceAndPlugscoreContainer = distanceAndPlugscoreContainer;
    this.distanceTextview = distanceTextview;
    this.nameTextview = nameTextview;
    this.pinImageview = pinImageview;
    this.pluglistContainer = pluglistContainer;
    this.plugscoreView = plugscoreView;
    this.signInTextview = signInTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the item will go into a ViewGroup.
   */
  @NonNull
  public static MapListItemMapLocationOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListItemMapLocationOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build the root's layout params from
    // the XML attributes, while attaching stays a separate step guarded by attachToParent.
    View root = inflater.inflate(R.layout.map__list_item_map_location_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so the lookups below search only the new
    // item's tree.
    return bind(root);
  }

  @NonNull
  public static MapListItemMapLocationOldBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it pointing at the view
    // that was not found. For example, if pin_imageview is missing, the first three lookups
    // succeed, id is R.id.pin_imageview at the break, and the message ends in ":id/pin_imageview".
    missingId: {
      id = R.id.distance_and_plugscore_container;
      ConstraintLayout distanceAndPlugscoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceAndPlugscoreContainer == null) {
        break missingId;
      }

      id = R.id.distance_textview;
      TextView distanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.pin_imageview;
      ImageView pinImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinImageview == null) {
        break missingId;
      }

      id = R.id.pluglist_container;
      PlugSummaryList pluglistContainer = ViewBindings.findChildViewById(rootView, id);
      if (pluglistContainer == null) {
        break missingId;
      }

      id = R.id.plugscore_view;
      PlugScoreView plugscoreView = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreView == null) {
        break missingId;
      }

      id = R.id.sign_in_textview;
      TextView signInTextview = ViewBindings.findChildViewById(rootView, id);
      if (signInTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all seven lookups succeed.
      return new MapListItemMapLocationOldBinding((ConstraintLayout) rootView,
          distanceAndPlugscoreContainer, distanceTextview, nameTextview, pinImageview,
          pluglistContainer, plugscoreView, signInTextview);
    }
    // Reached only through a break, since a full set of lookups returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
