/*
 * Binds the bookmarks tab layout to typed final fields: a LinearLayout root holding a fragment
 * container, a TabLayout and a toolbar frame. inflate builds the tree and passes it to bind. bind
 * checks fragment_container, tab_layout and toolbar_container in that order and throws on the
 * first that is missing.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quaderix.plugshare.mobile.feature.bookmarks.R;

public final class FragmentBookmarksTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view only hosts fragments; the fragments placed in it are managed by a FragmentManager,
   * not by this binding.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout toolbarContainer;

  private FragmentBookmarksTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tabLayout = tabLayout;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the addView call below attaches the view when
    // asked.
    View root = inflater.inflate(R.layout.fragment_bookmarks_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the labelled block, so the constructor runs only if all three
    // views exist.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new FragmentBookmarksTabLayoutBinding((LinearLayout) rootView, fragmentContainer,
          tabLayout, toolbarContainer);
    }
    // If only tab_layout were missing, id would hold R.id.tab_layout and the message would give
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
