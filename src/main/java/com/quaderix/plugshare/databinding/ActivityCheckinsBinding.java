package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

/**
 * A view binding implementation that provides access to the layout defined in <code>
 * activity_checkins.xml</code>.
 */
public final class ActivityCheckinsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  private ActivityCheckinsBinding(@NonNull final LinearLayout rootView,
      @NonNull final CircularProgressIndicator progressBar,
      @NonNull final RecyclerView recyclerView, @NonNull final MaterialToolbar toolbar,
      @NonNull final LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinsBinding inflate(@NonNull final LayoutInflater inflater) {
    return ActivityCheckinsBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_checkins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityCheckinsBinding.bind(root);
  }

  @NonNull
  public static ActivityCheckinsBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      id = R.id.progress_bar;
      final CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      final LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ActivityCheckinsBinding((LinearLayout) rootView, progressBar, recyclerView,
          toolbar, toolbarContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
