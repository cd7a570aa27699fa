/*
 * Binds the item laid out by map__list_item_no_results_found, a FrameLayout holding a header and a
 * content text view, and exposes both as final fields. Callers either use one of the inflate
 * overloads or pass an already inflated view to bind. bind finds both children and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.map.R;

public final class MapListItemNoResultsFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView noResultsContentTextview;

  @NonNull
  public final TextView noResultsHeaderTextview;

  private MapListItemNoResultsFoundBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noResultsContentTextview, @NonNull TextView noResultsHeaderTextview) {
    this.rootView = rootView;
    this.noResultsContentTextview = noResultsContentTextview;
    this.noResultsHeaderTextview = noResultsHeaderTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapListItemNoResultsFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListItemNoResultsFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the layout parameters here. The item joins parent
    // through addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.map__list_item_no_results_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapListItemNoResultsFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Content is looked up before header, so if both are absent the error names the content
      // view.
      id = R.id.no_results_content_textview;
      TextView noResultsContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (noResultsContentTextview == null) {
        break missingId;
      }

      id = R.id.no_results_header_textview;
      TextView noResultsHeaderTextview = ViewBindings.findChildViewById(rootView, id);
      if (noResultsHeaderTextview == null) {
        break missingId;
      }

      // The cast happens at construction, so a root that is not a FrameLayout throws
      // ClassCastException only after both children were found.
      return new MapListItemNoResultsFoundBinding((FrameLayout) rootView, noResultsContentTextview,
          noResultsHeaderTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
