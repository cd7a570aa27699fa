/*
 * Binds the toolbar_actionbar layout, whose FrameLayout root contains a progress spinner and a
 * toolbar. inflate builds the tree and calls bind, which finds the two children by id. The root is
 * exposed twice, through getRoot and through toolbarContainer, and both point at the same
 * FrameLayout.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.mobile.framework.ui.R;

public final class ToolbarActionbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Same object as rootView; it is the layout's root rather than a child, so bind never looks it
   * up.
   */
  @NonNull
  public final FrameLayout toolbarContainer;

  private ToolbarActionbarBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator progressSpinner, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; otherwise the parent only shapes the root's
   * layout params.
   */
  @NonNull
  public static ToolbarActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarActionbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A missing progress_spinner stops the lookups before toolbar is checked, and the message
    // names progress_spinner.
    missingId: {
      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own id would not be found.
      // The container is therefore the root cast to FrameLayout, which throws ClassCastException
      // if the root is another type.
      FrameLayout toolbarContainer = (FrameLayout) rootView;

      return new ToolbarActionbarBinding((FrameLayout) rootView, progressSpinner, toolbar,
          toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
