/*
 * Collects the five views of the widget_ad_banner layout into typed public fields: a frame
 * container, two plain views and two text views. inflate attaches the layout to the given parent
 * and binds against that parent. bind checks the ids one after another in a fixed order, and it
 * either builds the binding with all five views or throws, naming the first id it could not find.
 */
package com.quaderix.plugshare.mobile.framework.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.framework.ui.R;

public final class WidgetAdBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout advertisement;

  @NonNull
  public final View advertisementPlaceholder;

  @NonNull
  public final View advertisementTemplate;

  @NonNull
  public final TextView topAdCloseButton;

  @NonNull
  public final TextView topAdLabelTextview;

  /**
   * Only bind calls this, so each argument has already passed its null check.
   */
  private WidgetAdBannerBinding(@NonNull View rootView, @NonNull FrameLayout advertisement,
      @NonNull View advertisementPlaceholder, @NonNull View advertisementTemplate,
      @NonNull TextView topAdCloseButton, @NonNull TextView topAdLabelTextview) {
    this.rootView = rootView;
    this.advertisement = advertisement;
    this.advertisementPlaceholder = advertisementPlaceholder;
    this.advertisementTemplate = advertisementTemplate;
    this.topAdCloseButton = topAdCloseButton;
    this.topAdLabelTextview = topAdLabelTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate this is the parent that was passed in, because the layout's views were added
    // to it.
    return rootView;
  }

  @NonNull
  public static WidgetAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guarded explicitly because bind searches this same parent for the attached views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_ad_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetAdBannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Lookups run in the order below, so when several views are absent only the first is reported;
    // if advertisement and top_ad_close_button are both missing, the message names advertisement.
    missingId: {
      id = R.id.advertisement;
      // findChildViewById is generic, so a view that has this id but is not a FrameLayout fails
      // here with ClassCastException instead of yielding null.
      FrameLayout advertisement = ViewBindings.findChildViewById(rootView, id);
      if (advertisement == null) {
        break missingId;
      }

      id = R.id.advertisement_placeholder;
      View advertisementPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertisementPlaceholder == null) {
        break missingId;
      }

      id = R.id.advertisement_template;
      View advertisementTemplate = ViewBindings.findChildViewById(rootView, id);
      if (advertisementTemplate == null) {
        break missingId;
      }

      id = R.id.top_ad_close_button;
      TextView topAdCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (topAdCloseButton == null) {
        break missingId;
      }

      id = R.id.top_ad_label_textview;
      TextView topAdLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (topAdLabelTextview == null) {
        break missingId;
      }

      return new WidgetAdBannerBinding(rootView, advertisement, advertisementPlaceholder,
          advertisementTemplate, topAdCloseButton, topAdLabelTextview);
    }
    // id holds whichever lookup broke out of the block; getResourceName turns it into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
