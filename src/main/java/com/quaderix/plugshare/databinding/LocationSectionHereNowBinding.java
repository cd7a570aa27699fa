/*
 * Gives typed access to the location_section_here_now layout, a RelativeLayout root holding a
 * here-now card and its title. Both inflate overloads end in bind. bind takes the root itself as
 * amenitiesContainer, then looks up here_now_card and here_now_title in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

/**
 * A class declaration to bind the XML files.
 */
public final class LocationSectionHereNowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root rather than a looked-up
   * child.
   */
  @NonNull
  public final RelativeLayout amenitiesContainer;

  @NonNull
  public final LinearLayout hereNowCard;

  @NonNull
  public final TextView hereNowTitle;

  private LocationSectionHereNowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout amenitiesContainer, @NonNull LinearLayout hereNowCard,
      @NonNull TextView hereNowTitle) {
    this.rootView = rootView;
    this.amenitiesContainer = amenitiesContainer;
    this.hereNowCard = hereNowCard;
    this.hereNowTitle = hereNowTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSectionHereNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSectionHereNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.location_section_here_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSectionHereNowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id holding the failed id; if both children are
    // absent, only here_now_card is reported because it is checked first.
    missingId: {
      // The root is cast without a lookup, so a root of the wrong type throws ClassCastException
      // here instead of reaching the missing-id path.
      RelativeLayout amenitiesContainer = (RelativeLayout) rootView;

      id = R.id.here_now_card;
      LinearLayout hereNowCard = ViewBindings.findChildViewById(rootView, id);
      if (hereNowCard == null) {
        break missingId;
      }

      id = R.id.here_now_title;
      TextView hereNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (hereNowTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; rootView fills both the root and
      // amenitiesContainer, so both return the same view.
      return new LocationSectionHereNowBinding((RelativeLayout) rootView, amenitiesContainer,
          hereNowCard, hereNowTitle);
    }
    // Resolves the failed numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
