/*
 * Binds the fragment_onboarding_first layout. inflate creates the view tree and hands it to bind,
 * which finds the allow and skip buttons and the logo image by id under a RelativeLayout root and
 * stores them in final fields. bind stops at the first view it cannot find and throws a
 * NullPointerException that names that id, so it never returns a partly bound object.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.R;

public final class FragmentOnboardingFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton allow;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton skip;

  /**
   * Private; bind is the only caller and passes views it has already checked are not null.
   */
  private FragmentOnboardingFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton allow, @NonNull ImageView logo, @NonNull MaterialButton skip) {
    this.rootView = rootView;
    this.allow = allow;
    this.logo = logo;
    this.skip = skip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root gets layout params from parent while the attach
    // decision stays with the flag.
    View root = inflater.inflate(R.layout.fragment_onboarding_first, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.allow;
      // Lookups run in the order allow, logo, skip, so if logo and skip are both missing the error
      // names logo, the first one reached.
      MaterialButton allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.skip;
      MaterialButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top view is a RelativeLayout.
      return new FragmentOnboardingFirstBinding((RelativeLayout) rootView, allow, logo, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
