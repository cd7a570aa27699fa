/*
 * Wraps one inflated other-user profile layout in an object whose twenty-one public final view
 * fields, plus the private root, are resolved once so callers use them directly. inflate builds
 * the view tree, attaches it to a parent only when asked, and hands it to bind; bind can also be
 * called on an existing tree. bind is the only caller of the private constructor and looks up each
 * required child by id. It returns a binding only when all are found, and otherwise throws with
 * the name of the first id it could not find.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileActivityOtherUserBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as RelativeLayout. bind casts the root it receives to that class
   * only after all lookups succeed, so a wrong root class surfaces as ClassCastException rather
   * than as a missing-view report.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView memberSinceTextview;

  @NonNull
  public final TextView messageUserTextview;

  @NonNull
  public final ConstraintLayout profileCardContents;

  @NonNull
  public final Space profileEndMargin;

  @NonNull
  public final ShapeableImageView profileImageview;

  @NonNull
  public final RelativeLayout progressIndicatorContainer;

  /**
   * Typed ScrollView, while ProfileFragmentMeBinding types its field for the same id name as
   * NestedScrollView. Each binding checks only its own layout, so the shared name does not tie the
   * two types together.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout statsCheckinsAddedContainer;

  @NonNull
  public final TextView statsCheckinsLabel;

  @NonNull
  public final TextView statsCheckinsValueTextview;

  @NonNull
  public final ConstraintLayout statsContainer;

  /**
   * Declared as plain View, so a view of any class with this id passes the lookup, and callers get
   * only View methods unless they cast.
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
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView userNameTextview;

  /**
   * Private and only stores references; it checks nothing and relies on bind having found every
   * view first.
   */
  private ProfileActivityOtherUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView memberSinceTextview, @NonNull TextView messageUserTextview,
      @NonNull ConstraintLayout profileCardContents, @NonNull Space profileEndMargin,
      @NonNull ShapeableImageView profileImageview, @NonNull RelativeLayout progressIndicatorContainer,
      @NonNull ScrollView scrollview, @NonNull LinearLayout statsCheckinsAddedContainer,
      @NonNull TextView statsCheckinsLabel, @NonNull TextView statsCheckinsValueTextview,
      @NonNull ConstraintLayout statsContainer, @NonNull View statsDivider,
      @NonNull TextView statsHelpfulReviewsLabel,
      @NonNull TextView statsHelpfulReviewsValueTextview,
      @NonNull TextView statsLocationsAddedLabel,
      @NonNull TextView statsLocationsAddedValueTextview, @NonNull TextView statsPhotosAddedLabel,
      @NonNull TextView statsPhotosAddedValueTextview, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView userNameTextview) {
    this.rootView = rootView;
    this.memberSinceTextview = memberSinceTextview;
    this.messageUserTextview = messageUserTextview;
    this.profileCardContents = profileCardContents;
    this.profileEndMargin = profileEndMargin;
    this.profileImageview = profileImageview;
    this.progressIndicatorContainer = progressIndicatorContainer;
    this.scrollview = scrollview;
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
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.userNameTextview = userNameTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root's layout params are not shaped by
   * any container.
   */
  @NonNull
  public static ProfileActivityOtherUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityOtherUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that attachment happens only in the next step,
    // while parent is still given so the layout params match it. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profile__activity_other_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a failed lookup throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ProfileActivityOtherUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Returning from inside this labeled block is the only success path; each null lookup breaks
    // out to the failure code below it. The checks follow the listed order, so a layout lacking
    // both stats_divider and toolbar reports stats_divider, the earlier one.
    missingId: {
      id = R.id.member_since_textview;
      // findChildViewById is generic and the result is cast to TextView on assignment, so a view
      // with this id of another class throws ClassCastException before the null check.
      TextView memberSinceTextview = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceTextview == null) {
        break missingId;
      }

      id = R.id.message_user_textview;
      TextView messageUserTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageUserTextview == null) {
        break missingId;
      }

      id = R.id.profile_card_contents;
      ConstraintLayout profileCardContents = ViewBindings.findChildViewById(rootView, id);
      if (profileCardContents == null) {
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

      id = R.id.progress_indicator_container;
      RelativeLayout progressIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.stats_checkins_added_container;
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      // Here the view with toolbar_container must be a FrameLayout. ProfileFragmentMeBinding
      // expects an AppBarLayout under the same id name, and each binding's type only has to match
      // its own layout.
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.user_name_textview;
      TextView userNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextview == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null, which is what lets every field
      // be marked NonNull.
      return new ProfileActivityOtherUserBinding((RelativeLayout) rootView, memberSinceTextview,
          messageUserTextview, profileCardContents, profileEndMargin, profileImageview,
          progressIndicatorContainer, scrollview, statsCheckinsAddedContainer, statsCheckinsLabel,
          statsCheckinsValueTextview, statsContainer, statsDivider, statsHelpfulReviewsLabel,
          statsHelpfulReviewsValueTextview, statsLocationsAddedLabel,
          statsLocationsAddedValueTextview, statsPhotosAddedLabel, statsPhotosAddedValueTextview,
          toolbar, toolbarContainer, userNameTextview);
    }
    // id holds the value set just before the failed lookup. For example, if every view through
    // stats_container is found and stats_divider is not, id is R.id.stats_divider, and
    // getResourceName gives its full package:id/stats_divider name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
