/*
 * Binds a search result row: an icon and two text views under a LinearLayout root. Callers either
 * inflate the row, optionally into a parent, or bind a view they already have. Both paths run
 * through bind, which checks the three views in order and builds the binding only when all of them
 * exist.
 */
package com.quaderix.plugshare.mobile.feature.search.databinding;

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

import com.quaderix.plugshare.mobile.feature.search.R;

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
    // Inflating against parent without attaching gives the row layout params sized for that
    // container. addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so on a break it names the first missing view. With only
    // search_result_title absent, the icon and line2 checks pass and id is
    // R.id.search_result_title when the block exits.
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

      // All three views were found; the root cast requires a LinearLayout.
      return new SearchResultItemBinding((LinearLayout) rootView, searchResultIcon,
          searchResultLine2, searchResultTitle);
    }
    // Converts the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
