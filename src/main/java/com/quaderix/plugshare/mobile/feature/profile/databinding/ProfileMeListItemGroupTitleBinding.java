/*
 * Binds the profile__me_list_item_group_title layout, a LinearLayout root holding one TextView.
 * Both inflate overloads build the views and hand the root to bind. bind finds the child by id and
 * either returns a complete binding or throws, so no caller ever holds a binding with a null view.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileMeListItemGroupTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitleTextview;

  private ProfileMeListItemGroupTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupTitleTextview) {
    this.rootView = rootView;
    this.groupTitleTextview = groupTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMeListItemGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMeListItemGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent supplies only layout params. Attaching
    // happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile__me_list_item_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMeListItemGroupTitleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.group_title_textview;
      TextView groupTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleTextview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ProfileMeListItemGroupTitleBinding((LinearLayout) rootView, groupTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
