/*
 * Binds the photo detail screen's layout. inflate builds the view tree from activity_photo_detail,
 * and bind looks up the included toolbar and the HackyViewPager by id. If either one is absent,
 * bind throws a NullPointerException that names the first one missing. A successful bind holds the
 * root RelativeLayout and both views, so callers reach them as fields instead of searching by id.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;
import com.quaderix.plugshare.mobile.framework.ui.databinding.ToolbarActionbarBinding;
import com.quaderix.plugshare.mobile.framework.ui.widgets.HackyViewPager;

public final class ActivityPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarActionbarBinding layoutToolbar;

  @NonNull
  public final HackyViewPager viewPager;

  private ActivityPhotoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarActionbarBinding layoutToolbar, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource id.
    int id;
    missingId: {
      View layout_toolbar;
      id = R.id.layout_toolbar;
      layout_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (layout_toolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it gets its own binding built from the found view.
      ToolbarActionbarBinding binding_layoutToolbar = ToolbarActionbarBinding.bind(layout_toolbar);

      id = R.id.view_pager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be the layout's RelativeLayout; for any other view type this cast
      // fails.
      return new ActivityPhotoDetailBinding((RelativeLayout) rootView, binding_layoutToolbar,
          viewPager);
    }
    // Example: if the pager is absent, id still holds R.id.view_pager, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
