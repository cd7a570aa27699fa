/*
 * Gives typed access to the location_section_checkins layout, whose RelativeLayout root contains
 * the check-in header, cards, inline check-in buttons and user info. Both inflate overloads end in
 * bind. bind takes the root itself as amenitiesContainer and then looks up eleven children by id
 * in a fixed order, stopping at the first missing one and throwing a NullPointerException that
 * names it. All fields are final and set once in the private constructor, so a binding reflects
 * the views that existed when bind ran.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.R;

/**
 * A class declaration to bind the XML files.
 */
public final class LocationSectionCheckinsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here rather than looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout amenitiesContainer;

  @NonNull
  public final LinearLayout checkinCards;

  @NonNull
  public final RelativeLayout checkinsHeader;

  @NonNull
  public final LinearLayout inlineCheckInButtonsContainer;

  @NonNull
  public final RelativeLayout inlineCheckInContainer;

  /**
   * inlineCouldNotCharge, inlineSuccessfulCharge and inlineTip are three ImageButtons, each found
   * by its own id; none of the three is optional.
   */
  @NonNull
  public final ImageButton inlineCouldNotCharge;

  @NonNull
  public final ImageButton inlineSuccessfulCharge;

  @NonNull
  public final ImageButton inlineTip;

  /**
   * Typed as Button, so the view with the id more_checkins_text must be a Button or subclass for
   * the assignment to hold.
   */
  @NonNull
  public final Button moreCheckinsText;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final TextView userName;

  private LocationSectionCheckinsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout amenitiesContainer, @NonNull LinearLayout checkinCards,
      @NonNull RelativeLayout checkinsHeader, @NonNull LinearLayout inlineCheckInButtonsContainer,
      @NonNull RelativeLayout inlineCheckInContainer, @NonNull ImageButton inlineCouldNotCharge,
      @NonNull ImageButton inlineSuccessfulCharge, @NonNull ImageButton inlineTip,
      @NonNull Button moreCheckinsText, @NonNull ShapeableImageView profileImage,
      @NonNull LinearLayout userInfoContainer, @NonNull TextView userName) {
    this.rootView = rootView;
    this.amenitiesContainer = amenitiesContainer;
    this.checkinCards = checkinCards;
    this.checkinsHeader = checkinsHeader;
    this.inlineCheckInButtonsContainer = inlineCheckInButtonsContainer;
    this.inlineCheckInContainer = inlineCheckInContainer;
    this.inlineCouldNotCharge = inlineCouldNotCharge;
    this.inlineSuccessfulCharge = inlineSuccessfulCharge;
    this.inlineTip = inlineTip;
    this.moreCheckinsText = moreCheckinsText;
    this.profileImage = profileImage;
    this.userInfoContainer = userInfoContainer;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSectionCheckinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSectionCheckinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // only when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.location_section_checkins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSectionCheckinsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any of the eleven lookups below jumps past the return, with id holding the id
    // that failed, to the error path after the block.
    missingId: {
      // Needs no lookup and can fail only by cast: if the root is not a RelativeLayout this throws
      // ClassCastException before id is ever set, so it cannot reach the missing-id path.
      RelativeLayout amenitiesContainer = (RelativeLayout) rootView;

      // Lookups start at rootView, so each id must belong to a descendant of this layout's root; a
      // view with the same id elsewhere in the window is not found.
      id = R.id.checkin_cards;
      LinearLayout checkinCards = ViewBindings.findChildViewById(rootView, id);
      if (checkinCards == null) {
        break missingId;
      }

      id = R.id.checkins_header;
      RelativeLayout checkinsHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkinsHeader == null) {
        break missingId;
      }

      id = R.id.inline_check_in_buttons_container;
      LinearLayout inlineCheckInButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineCheckInButtonsContainer == null) {
        break missingId;
      }

      id = R.id.inline_check_in_container;
      RelativeLayout inlineCheckInContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineCheckInContainer == null) {
        break missingId;
      }

      // These three inline button lookups run in the order could-not-charge, successful-charge,
      // tip; if all three are absent, only inline_could_not_charge is named.
      id = R.id.inline_could_not_charge;
      ImageButton inlineCouldNotCharge = ViewBindings.findChildViewById(rootView, id);
      if (inlineCouldNotCharge == null) {
        break missingId;
      }

      id = R.id.inline_successful_charge;
      ImageButton inlineSuccessfulCharge = ViewBindings.findChildViewById(rootView, id);
      if (inlineSuccessfulCharge == null) {
        break missingId;
      }

      id = R.id.inline_tip;
      ImageButton inlineTip = ViewBindings.findChildViewById(rootView, id);
      if (inlineTip == null) {
        break missingId;
      }

      id = R.id.more_checkins_text;
      Button moreCheckinsText = ViewBindings.findChildViewById(rootView, id);
      if (moreCheckinsText == null) {
        break missingId;
      }

      // profileImage must be a ShapeableImageView from Material Components, matching the class the
      // layout declares for this id.
      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; rootView is passed twice, as the root and
      // again through amenitiesContainer, so getRoot and amenitiesContainer return the same view.
      return new LocationSectionCheckinsBinding((RelativeLayout) rootView, amenitiesContainer,
          checkinCards, checkinsHeader, inlineCheckInButtonsContainer, inlineCheckInContainer,
          inlineCouldNotCharge, inlineSuccessfulCharge, inlineTip, moreCheckinsText, profileImage,
          userInfoContainer, userName);
    }
    // Resolves the failed numeric id to its resource name so the message names the view; for
    // example, a missing user_name reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
