/*
 * Binds the country list item layout: a LinearLayout root that holds an ImageView and a TextView,
 * both found by id. bind looks up each child in turn and fails on the first one that is missing,
 * and inflate creates the layout and then passes it through bind.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;

@SuppressWarnings("unused")
public final class ListItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView textView;

  private ListItemCountryBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectedIcon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.selectedIcon = selectedIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either lookup jump to the shared error path, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.selected_icon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ListItemCountryBinding((LinearLayout) rootView, selectedIcon, textView);
    }
    // Turns the missing id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
