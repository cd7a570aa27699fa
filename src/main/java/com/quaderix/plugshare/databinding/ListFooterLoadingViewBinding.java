/*
 * Wraps the loading footer layout, which exposes only its LinearLayout root and no child views.
 * inflate builds the tree and passes it to bind, which checks that the root is non-null and then
 * casts it.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.R;

public final class ListFooterLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListFooterLoadingViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the footer gets no container layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFooterLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_footer_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFooterLoadingViewBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only thing that rejects a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ListFooterLoadingViewBinding((LinearLayout) rootView);
  }
}
