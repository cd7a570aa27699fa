/*
 * Wraps one inflated profile__fragment_me layout in an object holding nine required child views,
 * two of them ViewStub placeholders. inflate builds the tree and passes it to bind, which is the
 * only caller of the private constructor; bind can also be called on an existing tree. bind
 * resolves every view by id under the root and returns a binding only if all are present.
 * Otherwise it throws, naming the first absent id.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileFragmentMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView copyrightTextview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollview;

  /**
   * Holds the stub object itself. Once a ViewStub is inflated it removes itself from its parent
   * and puts the inflated view in its place, so this field then points at a detached stub, and the
   * inflated content must be reached through what inflate returned.
   */
  @NonNull
  public final ViewStub signedInHeaderStub;

  @NonNull
  public final ViewStub signedOutHeaderStub;

  @NonNull
  public final TextView stationCountTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed AppBarLayout here, unlike the FrameLayout with the same id name in the other bindings.
   * The lookup casts to this type, so the layout's view under this id must be an AppBarLayout.
   */
  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final TextView versionTextview;

  private ProfileFragmentMeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView copyrightTextview, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollview, @NonNull ViewStub signedInHeaderStub,
      @NonNull ViewStub signedOutHeaderStub, @NonNull TextView stationCountTextview,
      @NonNull MaterialToolbar toolbar, @NonNull AppBarLayout toolbarContainer,
      @NonNull TextView versionTextview) {
    this.rootView = rootView;
    this.copyrightTextview = copyrightTextview;
    this.recyclerView = recyclerView;
    this.scrollview = scrollview;
    this.signedInHeaderStub = signedInHeaderStub;
    this.signedOutHeaderStub = signedOutHeaderStub;
    this.stationCountTextview = stationCountTextview;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.versionTextview = versionTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and adds the root to parent only afterward, so a true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profile__fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block; any null lookup breaks out to the failure
    // path, which reports the first absent id in this order.
    missingId: {
      id = R.id.copyright_textview;
      TextView copyrightTextview = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTextview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.signed_in_header_stub;
      ViewStub signedInHeaderStub = ViewBindings.findChildViewById(rootView, id);
      if (signedInHeaderStub == null) {
        break missingId;
      }

      id = R.id.signed_out_header_stub;
      ViewStub signedOutHeaderStub = ViewBindings.findChildViewById(rootView, id);
      if (signedOutHeaderStub == null) {
        break missingId;
      }

      id = R.id.station_count_textview;
      TextView stationCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (stationCountTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.version_textview;
      TextView versionTextview = ViewBindings.findChildViewById(rootView, id);
      if (versionTextview == null) {
        break missingId;
      }

      return new ProfileFragmentMeBinding((RelativeLayout) rootView, copyrightTextview, recyclerView,
          scrollview, signedInHeaderStub, signedOutHeaderStub, stationCountTextview, toolbar,
          toolbarContainer, versionTextview);
    }
    // For example, if all lookups through station_count_textview succeed and toolbar is absent, id
    // is R.id.toolbar and the message ends with its full package:id/toolbar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
