/*
 * Binds the profile__me_list_item_signed_out_header layout, a LinearLayout root holding one
 * TextView. The inflate overloads create the views and pass the root to bind. bind looks up that
 * child by id and either builds the binding or throws naming the missing id.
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

public final class ProfileMeListItemSignedOutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView signInSignUpTextview;

  private ProfileMeListItemSignedOutHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView signInSignUpTextview) {
    this.rootView = rootView;
    this.signInSignUpTextview = signInSignUpTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMeListItemSignedOutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMeListItemSignedOutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile__me_list_item_signed_out_header, parent, false);
    if (attachToParent) {
      // parent is touched only here, so a null parent is accepted unless attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMeListItemSignedOutHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.sign_in_sign_up_textview;
      TextView signInSignUpTextview = ViewBindings.findChildViewById(rootView, id);
      if (signInSignUpTextview == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded; the cast requires the root to be a LinearLayout,
      // otherwise ClassCastException is thrown.
      return new ProfileMeListItemSignedOutHeaderBinding((LinearLayout) rootView,
          signInSignUpTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
