package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaderix.plugshare.R;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * activity_main_bottom_nav.xml</code>: the tab content above the bottom navigation bar.
 */
public final class ActivityMainBottomNavBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final BottomNavigationView navigationBarView;

  private ActivityMainBottomNavBinding(@NonNull final LinearLayout rootView,
      @NonNull final FrameLayout content, @NonNull final BottomNavigationView navigationBarView) {
    this.rootView = rootView;
    this.content = content;
    this.navigationBarView = navigationBarView;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBottomNavBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityMainBottomNavBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBottomNavBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_main_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityMainBottomNavBinding.bind(root);
  }

  @NonNull
  public static ActivityMainBottomNavBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = R.id.content;
      final FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.navigation_bar_view;
      final BottomNavigationView navigationBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarView == null) {
        break missingId;
      }

      return new ActivityMainBottomNavBinding((LinearLayout) rootView, content, navigationBarView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
