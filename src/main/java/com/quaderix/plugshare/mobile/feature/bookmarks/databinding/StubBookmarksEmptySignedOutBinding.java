/*
 * Wraps the signed-out empty state of the bookmarks feature: a ScrollView whose tree holds an
 * empty-view container, an icon, a headline, body text and a sign-up/sign-in button. The static
 * inflate methods create that tree from its layout and pass it to bind. bind resolves the five
 * children by ID and constructs the binding only once all are found. Callers then reach the views
 * through the public final fields.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.bookmarks.R;

public final class StubBookmarksEmptySignedOutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView body;

  /**
   * Found by ID like the others, so this container is a descendant of the ScrollView root, not the
   * root itself.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView iconHeadline;

  /**
   * A Material Components button. bind's lookup is inferred to this type, so a different view
   * class under that ID fails with ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton signUpSignInButton;

  private StubBookmarksEmptySignedOutBinding(@NonNull ScrollView rootView, @NonNull TextView body,
      @NonNull LinearLayout emptyView, @NonNull TextView headline, @NonNull ImageView iconHeadline,
      @NonNull MaterialButton signUpSignInButton) {
    this.rootView = rootView;
    this.body = body;
    this.emptyView = emptyView;
    this.headline = headline;
    this.iconHeadline = iconHeadline;
    this.signUpSignInButton = signUpSignInButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubBookmarksEmptySignedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubBookmarksEmptySignedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the optional addView below is the only place the root joins
    // parent.
    View root = inflater.inflate(R.layout.stub_bookmarks_empty_signed_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubBookmarksEmptySignedOutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run body, empty_view, headline, icon_headline, sign_up_sign_in_button. For example,
    // a layout lacking only icon_headline passes three checks and then breaks with id set to
    // R.id.icon_headline.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon_headline;
      ImageView iconHeadline = ViewBindings.findChildViewById(rootView, id);
      if (iconHeadline == null) {
        break missingId;
      }

      id = R.id.sign_up_sign_in_button;
      MaterialButton signUpSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpSignInButton == null) {
        break missingId;
      }

      return new StubBookmarksEmptySignedOutBinding((ScrollView) rootView, body, emptyView,
          headline, iconHeadline, signUpSignInButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; if the
    // id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
