/*
 * Binds a horizontally scrolling strip: a scroll view, a button container, left and right
 * indicator images and a page indicator row. Unlike a binding with its own root, inflate always
 * attaches the layout into a given parent and then binds that parent, so the holder's root is the
 * caller's ViewGroup. bind finds the five views under whatever view it is given, in field order,
 * and throws naming the first one missing.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvIndicatorHorizontalScrollViewBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, because it holds the caller's parent rather than a root
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView leftIndicator;

  @NonNull
  public final LinearLayout pageIndicator;

  @NonNull
  public final ImageView rightIndicator;

  /**
   * No cast is made on rootView, so any view type can serve as the root as long as the five ids
   * are found below it.
   */
  private LdvIndicatorHorizontalScrollViewBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonContainer, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull ImageView leftIndicator, @NonNull LinearLayout pageIndicator,
      @NonNull ImageView rightIndicator) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.horizontalScrollView = horizontalScrollView;
    this.leftIndicator = leftIndicator;
    this.pageIndicator = pageIndicator;
    this.rightIndicator = rightIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no unattached form: the parent is required and always
   * receives the layout.
   */
  @NonNull
  public static LdvIndicatorHorizontalScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check fails early with the
    // message "parent" instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the layout to parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.ldv__indicator_horizontal_scroll_view, parent);
    // Binding the parent makes getRoot return the caller's own ViewGroup, and lookups search every
    // view under it, not just this layout's views.
    return bind(parent);
  }

  @NonNull
  public static LdvIndicatorHorizontalScrollViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, if left_indicator is missing, the button container and scroll view are found,
    // the block is left with id set to left_indicator, and the page and right indicators are not
    // checked.
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.left_indicator;
      ImageView leftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftIndicator == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      LinearLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.right_indicator;
      ImageView rightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rightIndicator == null) {
        break missingId;
      }

      return new LdvIndicatorHorizontalScrollViewBinding(rootView, buttonContainer,
          horizontalScrollView, leftIndicator, pageIndicator, rightIndicator);
    }
    // The resource name of the first missing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
