/*
 * Wraps one row of search results from the search_result_item layout: an icon, a title and a
 * second text line under a LinearLayout root. inflate creates the row and bind resolves the three
 * children, so a caller can keep the instance and set text and image on its fields without
 * repeated lookups.
 */
package com.quaderix.plugshare.search.databinding;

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

import com.quaderix.plugshare.search.R;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView searchResultIcon;

  @NonNull
  public final TextView searchResultLine2;

  @NonNull
  public final TextView searchResultTitle;

  private SearchResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchResultIcon, @NonNull TextView searchResultLine2,
      @NonNull TextView searchResultTitle) {
    this.rootView = rootView;
    this.searchResultIcon = searchResultIcon;
    this.searchResultLine2 = searchResultLine2;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go icon, second line, title; the first one missing ends the block with id still
    // holding its resource id, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.search_result_icon;
      ImageView searchResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchResultIcon == null) {
        break missingId;
      }

      id = R.id.search_result_line2;
      TextView searchResultLine2 = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLine2 == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      TextView searchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a LinearLayout fails
      // the cast with ClassCastException.
      return new SearchResultItemBinding((LinearLayout) rootView, searchResultIcon,
          searchResultLine2, searchResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
