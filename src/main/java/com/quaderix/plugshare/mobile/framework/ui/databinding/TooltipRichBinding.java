/*
 * Binds the three text views of the tooltip_rich layout to typed public fields. inflate adds the
 * layout's views to a given parent and then binds against that parent, while bind can also be
 * called on any root that already holds the views. bind looks up each required id under the root
 * and either returns a binding or throws naming the first id that was not found.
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

public final class TooltipRichBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final TextView subheadTextview;

  @NonNull
  public final TextView supportingTextTextview;

  /**
   * Private, so instances only come from bind, after every view has been found; the fields are
   * therefore never null.
   */
  private TooltipRichBinding(@NonNull View rootView, @NonNull TextView primaryButton,
      @NonNull TextView subheadTextview, @NonNull TextView supportingTextTextview) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.subheadTextview = subheadTextview;
    this.supportingTextTextview = supportingTextTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipRichBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views are attached to parent and bind then searches parent,
    // so a null parent would leave nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflated views are added to parent, so getRoot on the result
    // returns parent itself, not a new view.
    inflater.inflate(R.layout.tooltip_rich, parent);
    return bind(parent);
  }

  @NonNull
  public static TooltipRichBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.primary_button;
      TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.subhead_textview;
      TextView subheadTextview = ViewBindings.findChildViewById(rootView, id);
      if (subheadTextview == null) {
        break missingId;
      }

      id = R.id.supporting_text_textview;
      TextView supportingTextTextview = ViewBindings.findChildViewById(rootView, id);
      if (supportingTextTextview == null) {
        break missingId;
      }

      return new TooltipRichBinding(rootView, primaryButton, subheadTextview,
          supportingTextTextview);
    }
    // Reached only through a break, so id still holds the failed lookup; a missing subhead view
    // gives a name of the form package:id/subhead_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
