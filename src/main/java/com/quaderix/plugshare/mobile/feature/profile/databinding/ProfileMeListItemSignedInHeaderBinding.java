/*
 * Binds the profile__me_list_item_signed_in_header layout, whose FrameLayout root holds twenty
 * required child views. They are text views for email, user name and vehicle, a profile image, a
 * Button, an ImageView, and a stats area of label and value pairs with its containers, divider and
 * update time. The inflate overloads build the views and pass the root to bind, which looks up
 * every child by id in alphabetical field order and stops at the first absent one. Only when all
 * are found does the private constructor store each view in a public final field, so a caller
 * holding a binding can use any field without a null check.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileMeListItemSignedInHeaderBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed FrameLayout because bind casts the layout root
   * to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emailTextview;

  /**
   * A Button, so Button and TextView methods such as setText apply to it directly.
   */
  @NonNull
  public final Button myActivityButton;

  /**
   * A Space draws nothing, yet bind still requires it to be present like every other child.
   */
  @NonNull
  public final Space profileEndMargin;

  @NonNull
  public final ShapeableImageView profileImageview;

  @NonNull
  public final LinearLayout statsCheckinsAddedContainer;

  @NonNull
  public final TextView statsCheckinsLabel;

  @NonNull
  public final TextView statsCheckinsValueTextview;

  @NonNull
  public final ConstraintLayout statsContainer;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statsDivider;

  @NonNull
  public final TextView statsHelpfulReviewsLabel;

  @NonNull
  public final TextView statsHelpfulReviewsValueTextview;

  @NonNull
  public final TextView statsLocationsAddedLabel;

  @NonNull
  public final TextView statsLocationsAddedValueTextview;

  @NonNull
  public final TextView statsPhotosAddedLabel;

  @NonNull
  public final TextView statsPhotosAddedValueTextview;

  @NonNull
  public final RelativeLayout statsProgressIndicatorContainer;

  @NonNull
  public final TextView statsUpdatedAtTextview;

  /**
   * An ImageView, not a Button, despite the name, so click handling has to go through View methods
   * such as setOnClickListener.
   */
  @NonNull
  public final ImageView updateProfileButton;

  @NonNull
  public final TextView userNameTextview;

  @NonNull
  public final TextView vehicleTextview;

  /**
   * Parameters follow the alphabetical field order. Many share the TextView type, so swapping two
   * would compile yet wire the wrong view to a field.
   */
  private ProfileMeListItemSignedInHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emailTextview, @NonNull Button myActivityButton,
      @NonNull Space profileEndMargin, @NonNull ShapeableImageView profileImageview,
      @NonNull LinearLayout statsCheckinsAddedContainer, @NonNull TextView statsCheckinsLabel,
      @NonNull TextView statsCheckinsValueTextview, @NonNull ConstraintLayout statsContainer,
      @NonNull View statsDivider, @NonNull TextView statsHelpfulReviewsLabel,
      @NonNull TextView statsHelpfulReviewsValueTextview, @NonNull TextView statsLocationsAddedLabel,
      @NonNull TextView statsLocationsAddedValueTextview, @NonNull TextView statsPhotosAddedLabel,
      @NonNull TextView statsPhotosAddedValueTextview,
      @NonNull RelativeLayout statsProgressIndicatorContainer, @NonNull TextView statsUpdatedAtTextview,
      @NonNull ImageView updateProfileButton, @NonNull TextView userNameTextview,
      @NonNull TextView vehicleTextview) {
    this.rootView = rootView;
    this.emailTextview = emailTextview;
    this.myActivityButton = myActivityButton;
    this.profileEndMargin = profileEndMargin;
    this.profileImageview = profileImageview;
    this.statsCheckinsAddedContainer = statsCheckinsAddedContainer;
    this.statsCheckinsLabel = statsCheckinsLabel;
    this.statsCheckinsValueTextview = statsCheckinsValueTextview;
    this.statsContainer = statsContainer;
    this.statsDivider = statsDivider;
    this.statsHelpfulReviewsLabel = statsHelpfulReviewsLabel;
    this.statsHelpfulReviewsValueTextview = statsHelpfulReviewsValueTextview;
    this.statsLocationsAddedLabel = statsLocationsAddedLabel;
    this.statsLocationsAddedValueTextview = statsLocationsAddedValueTextview;
    this.statsPhotosAddedLabel = statsPhotosAddedLabel;
    this.statsPhotosAddedValueTextview = statsPhotosAddedValueTextview;
    this.statsProgressIndicatorContainer = statsProgressIndicatorContainer;
    this.statsUpdatedAtTextview = statsUpdatedAtTextview;
    this.updateProfileButton = updateProfileButton;
    this.userNameTextview = userNameTextview;
    this.vehicleTextview = vehicleTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMeListItemSignedInHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMeListItemSignedInHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so parent contributes only layout params; attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.profile__me_list_item_signed_in_header, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent combined with true
    // fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMeListItemSignedInHeaderBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the exception.
    int id;
    // Lookups run in the constructor's parameter order and stop at the first null. If both
    // email_textview and vehicle_textview are missing, the message names only email_textview.
    missingId: {
      id = R.id.email_textview;
      // The generic result is cast to the local's type, so a view with this id but another class
      // throws ClassCastException instead of returning null.
      TextView emailTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailTextview == null) {
        break missingId;
      }

      id = R.id.my_activity_button;
      Button myActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (myActivityButton == null) {
        break missingId;
      }

      id = R.id.profile_end_margin;
      Space profileEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (profileEndMargin == null) {
        break missingId;
      }

      id = R.id.profile_imageview;
      ShapeableImageView profileImageview = ViewBindings.findChildViewById(rootView, id);
      if (profileImageview == null) {
        break missingId;
      }

      id = R.id.stats_checkins_added_container;
      // Containers are required just like leaf views; if stats_checkins_added_container is absent,
      // bind stops before any label lookup.
      LinearLayout statsCheckinsAddedContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsCheckinsAddedContainer == null) {
        break missingId;
      }

      id = R.id.stats_checkins_label;
      TextView statsCheckinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsCheckinsLabel == null) {
        break missingId;
      }

      id = R.id.stats_checkins_value_textview;
      TextView statsCheckinsValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (statsCheckinsValueTextview == null) {
        break missingId;
      }

      id = R.id.stats_container;
      ConstraintLayout statsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.stats_divider;
      // Declared as View, so any view class with this id satisfies the lookup and no
      // ClassCastException can occur here.
      View statsDivider = ViewBindings.findChildViewById(rootView, id);
      if (statsDivider == null) {
        break missingId;
      }

      id = R.id.stats_helpful_reviews_label;
      TextView statsHelpfulReviewsLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsHelpfulReviewsLabel == null) {
        break missingId;
      }

      id = R.id.stats_helpful_reviews_value_textview;
      TextView statsHelpfulReviewsValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (statsHelpfulReviewsValueTextview == null) {
        break missingId;
      }

      id = R.id.stats_locations_added_label;
      TextView statsLocationsAddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsLocationsAddedLabel == null) {
        break missingId;
      }

      id = R.id.stats_locations_added_value_textview;
      TextView statsLocationsAddedValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (statsLocationsAddedValueTextview == null) {
        break missingId;
      }

      id = R.id.stats_photos_added_label;
      TextView statsPhotosAddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsPhotosAddedLabel == null) {
        break missingId;
      }

      id = R.id.stats_photos_added_value_textview;
      TextView statsPhotosAddedValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (statsPhotosAddedValueTextview == null) {
        break missingId;
      }

      id = R.id.stats_progress_indicator_container;
      // Only the container itself is bound; any views inside it are not held by this binding and
      // must be found through it.
      RelativeLayout statsProgressIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (statsProgressIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.stats_updated_at_textview;
      TextView statsUpdatedAtTextview = ViewBindings.findChildViewById(rootView, id);
      if (statsUpdatedAtTextview == null) {
        break missingId;
      }

      id = R.id.update_profile_button;
      ImageView updateProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileButton == null) {
        break missingId;
      }

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      id = R.id.vehicle_textview;
      TextView vehicleTextview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTextview == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the layout root to be a
      // FrameLayout, otherwise ClassCastException is thrown.
      return new ProfileMeListItemSignedInHeaderBinding((FrameLayout) rootView, emailTextview,
          myActivityButton, profileEndMargin, profileImageview, statsCheckinsAddedContainer,
          statsCheckinsLabel, statsCheckinsValueTextview, statsContainer, statsDivider,
          statsHelpfulReviewsLabel, statsHelpfulReviewsValueTextview, statsLocationsAddedLabel,
          statsLocationsAddedValueTextview, statsPhotosAddedLabel, statsPhotosAddedValueTextview,
          statsProgressIndicatorContainer, statsUpdatedAtTextview, updateProfileButton,
          userNameTextview, vehicleTextview);
    }
    // id still holds the last id tried, which is the absent one. getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
