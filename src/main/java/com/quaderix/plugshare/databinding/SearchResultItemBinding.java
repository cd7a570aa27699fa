/*
 * Binds the search_result_item layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up the icon, the second line and the title by ID in that order. It
 * either returns a binding over all three or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.quaderix.plugshare.databinding;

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

import com.quaderix.plugshare.R;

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
    // attachToRoot stays false so the returned view is the item root; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id set to
    // the lookup that failed.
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

      // All three lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new SearchResultItemBinding((LinearLayout) rootView, searchResultIcon,
          searchResultLine2, searchResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
