/*
 * Binds the profile__me_list_item_statistic layout, a ConstraintLayout root with a count TextView
 * and a title TextView. The inflate overloads build the views and pass the root to bind. bind
 * resolves both children by id in a fixed order and returns a binding only when both exist,
 * otherwise it throws with the name of the first absent id.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileMeListItemStatisticBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTextview;

  @NonNull
  public final TextView titleTextview;

  private ProfileMeListItemStatisticBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countTextview, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.countTextview = countTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMeListItemStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMeListItemStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile__me_list_item_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMeListItemStatisticBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.count_textview;
      // Lookups run count first, then title. If both are missing, the exception names
      // count_textview, because the block exits at the first null.
      TextView countTextview = ViewBindings.findChildViewById(rootView, id);
      if (countTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a rootView of any other layout type
      // throws ClassCastException.
      return new ProfileMeListItemStatisticBinding((ConstraintLayout) rootView, countTextview,
          titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
