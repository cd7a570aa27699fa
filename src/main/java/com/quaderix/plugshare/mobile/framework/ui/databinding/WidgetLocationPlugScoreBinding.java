/*
 * Wraps the widget_location_plug_score layout in a binding whose only required view is one text
 * view. inflate attaches the layout to a parent and binds that parent, and bind throws if the text
 * view is absent.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.framework.ui.R;

public final class WidgetLocationPlugScoreBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView plugscoreTextview;

  /**
   * Private; bind reaches it only after plugscoreTextview was found, so that field is never null.
   */
  private WidgetLocationPlugScoreBinding(@NonNull View rootView,
      @NonNull TextView plugscoreTextview) {
    this.rootView = rootView;
    this.plugscoreTextview = plugscoreTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLocationPlugScoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views become children of parent, which is why bind receives parent and getRoot
    // later returns it.
    inflater.inflate(R.layout.widget_location_plug_score, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLocationPlugScoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.plugscore_textview;
      TextView plugscoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (plugscoreTextview == null) {
        break missingId;
      }

      return new WidgetLocationPlugScoreBinding(rootView, plugscoreTextview);
    }
    // With a single lookup, id here can only be plugscore_textview, so the message always names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
