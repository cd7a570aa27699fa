package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.HackyViewPager;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * activity_big_photo.xml</code>.
 */
public final class ActivityBigPhotoBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HackyViewPager viewPager;

  private ActivityBigPhotoBinding(@NonNull final RelativeLayout rootView,
      @NonNull final HackyViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ActivityBigPhotoBinding} from a {@link LayoutInflater}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @return A new instance of {@link ActivityBigPhotoBinding}.
   */
  @NonNull
  public static ActivityBigPhotoBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into LayoutParams until
    // the view is added somewhere.
    return ActivityBigPhotoBinding.inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ActivityBigPhotoBinding} from a {@link LayoutInflater} and a
   * parent {@link ViewGroup}.
   *
   * @param inflater The {@link LayoutInflater} used to inflate the layout.
   * @param parent The parent {@link ViewGroup} where the layout will be attached.
   * @param attachToParent Whether to attach the inflated layout to the parent {@link ViewGroup}.
   * @return A new instance of {@link ActivityBigPhotoBinding}.
   */
  @NonNull
  public static ActivityBigPhotoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root itself. Passing parent
    // still lets the inflater build LayoutParams of the parent's type. attachToParent true needs a
    // non-null parent, or addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.activity_big_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityBigPhotoBinding.bind(root);
  }

  /**
   * Binds a {@link View} to an instance of {@link ActivityBigPhotoBinding}.
   *
   * @param rootView The root {@link View} to bind.
   * @return A new instance of {@link ActivityBigPhotoBinding}.
   */
  @NonNull
  public static ActivityBigPhotoBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block sends a missing view to the single error path below with its id. A
    // successful bind returns from inside the block.
    missingId:
    {
      // Returns null when the id is absent, and also when rootView is not a ViewGroup.
      final HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityBigPhotoBinding((RelativeLayout) rootView, viewPager);
    }
    // Turns the id into its full name, in the form "package:id/view_pager", so the message names
    // the view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
