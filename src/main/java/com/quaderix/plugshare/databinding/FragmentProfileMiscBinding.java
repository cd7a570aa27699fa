/*
 * Binds the profile layout, exposing eighteen typed child views under a RelativeLayout root: three
 * RecyclerViews, three ImageViews, three MaterialButtons, five TextViews, two containers, a
 * ShapeableImageView and a MaterialToolbar. Callers either inflate the layout through an inflate
 * overload or pass an existing root to bind. Both paths end in bind, which resolves the ids in a
 * fixed order and constructs the object only after all eighteen are found. The class sets no text,
 * visibility or adapters; it only holds references.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.R;

public final class FragmentProfileMiscBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete RelativeLayout type. bind casts the
   * root to that type, so the layout's root must be a RelativeLayout or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aboutList;

  @NonNull
  public final ImageView companyFacebook;

  @NonNull
  public final ImageView companyInstagram;

  @NonNull
  public final ImageView companyTwitter;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView email;

  @NonNull
  public final MaterialButton logIn;

  /**
   * loggedInContainer is a LinearLayout while loggedOutContainer is a MaterialCardView. These
   * declared types must match the layout, because bind assigns each lookup result to the declared
   * type and a mismatch throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout loggedInContainer;

  @NonNull
  public final RecyclerView loggedInList;

  @NonNull
  public final MaterialCardView loggedOutContainer;

  @NonNull
  public final RecyclerView miscList;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final MaterialButton signUp;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalStations;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView versionString;

  @NonNull
  public final MaterialButton viewProfile;

  /**
   * Only stores references; all checking happens in bind, which is the sole caller.
   */
  private FragmentProfileMiscBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aboutList, @NonNull ImageView companyFacebook,
      @NonNull ImageView companyInstagram, @NonNull ImageView companyTwitter,
      @NonNull TextView copyright, @NonNull TextView email, @NonNull MaterialButton logIn,
      @NonNull LinearLayout loggedInContainer, @NonNull RecyclerView loggedInList,
      @NonNull MaterialCardView loggedOutContainer, @NonNull RecyclerView miscList,
      @NonNull ShapeableImageView profileImage, @NonNull MaterialButton signUp,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalStations,
      @NonNull TextView userName, @NonNull TextView versionString,
      @NonNull MaterialButton viewProfile) {
    this.rootView = rootView;
    this.aboutList = aboutList;
    this.companyFacebook = companyFacebook;
    this.companyInstagram = companyInstagram;
    this.companyTwitter = companyTwitter;
    this.copyright = copyright;
    this.email = email;
    this.logIn = logIn;
    this.loggedInContainer = loggedInContainer;
    this.loggedInList = loggedInList;
    this.loggedOutContainer = loggedOutContainer;
    this.miscList = miscList;
    this.profileImage = profileImage;
    this.signUp = signUp;
    this.toolbar = toolbar;
    this.totalStations = totalStations;
    this.userName = userName;
    this.versionString = versionString;
    this.viewProfile = viewProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMiscBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMiscBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so LayoutInflater returns the layout root itself; with true it would return
    // parent, and bind would then search and cast the wrong view. Attaching is done by hand
    // afterwards, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_misc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMiscBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and reaches the error
    // message below.
    int id;
    missingId: {
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // missing. If both email and toolbar are absent, bind stops at email and never looks for
      // toolbar.
      id = R.id.about_list;
      RecyclerView aboutList = ViewBindings.findChildViewById(rootView, id);
      if (aboutList == null) {
        break missingId;
      }

      id = R.id.company_facebook;
      ImageView companyFacebook = ViewBindings.findChildViewById(rootView, id);
      if (companyFacebook == null) {
        break missingId;
      }

      id = R.id.company_instagram;
      ImageView companyInstagram = ViewBindings.findChildViewById(rootView, id);
      if (companyInstagram == null) {
        break missingId;
      }

      id = R.id.company_twitter;
      ImageView companyTwitter = ViewBindings.findChildViewById(rootView, id);
      if (companyTwitter == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.log_in;
      MaterialButton logIn = ViewBindings.findChildViewById(rootView, id);
      if (logIn == null) {
        break missingId;
      }

      id = R.id.logged_in_container;
      LinearLayout loggedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedInContainer == null) {
        break missingId;
      }

      id = R.id.logged_in_list;
      RecyclerView loggedInList = ViewBindings.findChildViewById(rootView, id);
      if (loggedInList == null) {
        break missingId;
      }

      id = R.id.logged_out_container;
      MaterialCardView loggedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutContainer == null) {
        break missingId;
      }

      id = R.id.misc_list;
      RecyclerView miscList = ViewBindings.findChildViewById(rootView, id);
      if (miscList == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.sign_up;
      MaterialButton signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_stations;
      TextView totalStations = ViewBindings.findChildViewById(rootView, id);
      if (totalStations == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.version_string;
      TextView versionString = ViewBindings.findChildViewById(rootView, id);
      if (versionString == null) {
        break missingId;
      }

      id = R.id.view_profile;
      MaterialButton viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so no field of the result is null.
      return new FragmentProfileMiscBinding((RelativeLayout) rootView, aboutList, companyFacebook,
          companyInstagram, companyTwitter, copyright, email, logIn, loggedInContainer, loggedInList,
          loggedOutContainer, miscList, profileImage, signUp, toolbar, totalStations, userName,
          versionString, viewProfile);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing toolbar yields "Missing required view with ID: <package>:id/toolbar" instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
