/*
 * Wraps an inflated error card so callers can reach its title and body text views through final
 * fields instead of repeated lookups. The inflate overloads inflate the card layout and hand its
 * root to bind. bind can also be called alone on a view inflated elsewhere: it finds each required
 * child, checks that it is present and builds the holder. A required child that cannot be found
 * stops binding with a NullPointerException naming that view's resource.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;

public final class MapListItemLoadErrorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView locationListErrorBodyTextview;

  /**
   * Holds the same CardView object as rootView, because the container is the card itself rather
   * than one of its children.
   */
  @NonNull
  public final CardView locationListErrorContainer;

  @NonNull
  public final TextView locationListErrorTitleTextview;

  private MapListItemLoadErrorBinding(@NonNull CardView rootView,
      @NonNull TextView locationListErrorBodyTextview, @NonNull CardView locationListErrorContainer,
      @NonNull TextView locationListErrorTitleTextview) {
    this.rootView = rootView;
    this.locationListErrorBodyTextview = locationListErrorBodyTextview;
    this.locationListErrorContainer = locationListErrorContainer;
    this.locationListErrorTitleTextview = locationListErrorTitleTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListItemLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListItemLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. Attaching is then done by hand, and only when asked, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.map__list_item_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListItemLoadErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.location_list_error_body_textview;
      TextView locationListErrorBodyTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationListErrorBodyTextview == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a rootView that is not a CardView throws
      // ClassCastException here, before the title is checked.
      CardView locationListErrorContainer = (CardView) rootView;

      id = R.id.location_list_error_title_textview;
      TextView locationListErrorTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationListErrorTitleTextview == null) {
        break missingId;
      }

      return new MapListItemLoadErrorBinding((CardView) rootView,
          locationListErrorBodyTextview, locationListErrorContainer, locationListErrorTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
