/*
 * Binds the scrolling_textview layout. inflate builds it and passes the root to bind, which finds
 * the single required TextView under the ScrollView root and returns a binding holding both, or
 * throws naming the missing id.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.debugoptions.R;

public final class ScrollingTextviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView textView;

  private ScrollingTextviewBinding(@NonNull ScrollView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollingTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollingTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches the view manually afterwards. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.scrolling_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollingTextviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break when text_view is absent, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Assumes the root view is a ScrollView; any other root type throws ClassCastException.
      return new ScrollingTextviewBinding((ScrollView) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
