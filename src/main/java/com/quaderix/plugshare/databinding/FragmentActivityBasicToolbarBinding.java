/*
 * Binds the basic toolbar activity layout, exposing its root LinearLayout and the
 * FragmentContainerView with id content that hosts a fragment. Both inflate overloads inflate the
 * layout and then call bind. bind finds the container, or throws with the resource name of the
 * missing id.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

/**
 * The only public route to an instance is inflate or bind, so the content field is never null once
 * built.
 */
public final class FragmentActivityBasicToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView content;

  private FragmentActivityBasicToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBasicToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBasicToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the root's layout
    // params while leaving the decision to attach to the flag below.
    View root = inflater.inflate(R.layout.fragment_activity_basic_toolbar, parent, false);
    // When this flag is true, parent must not be null; the single-argument overload passes null
    // with false, so it never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBasicToolbarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    missingId: {
      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout must keep a LinearLayout as its top
      // element or binding fails with ClassCastException.
      return new FragmentActivityBasicToolbarBinding((LinearLayout) rootView, content);
    }
    // Only the failed content lookup leads here, so id is the content id and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
