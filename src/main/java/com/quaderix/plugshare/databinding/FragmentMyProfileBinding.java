/*
 * Inflates or wraps the my-profile layout and holds typed references to its eighteen child views
 * plus the NestedScrollView root. inflate creates the view tree and hands it to bind. bind looks
 * up each child by id in a fixed order and calls the private constructor only once every child has
 * been found. A missing view stops the lookup at once and raises a NullPointerException naming
 * that id's resource, so a layout edit that drops or renames one of these ids fails at bind time
 * rather than later.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.R;

public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is narrowed to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor, so a binding keeps pointing
   * at the views found when it was built.
   */
  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final MaterialButton changeVehicleButton;

  @NonNull
  public final TextView checkinStatsMonth;

  @NonNull
  public final TextView checkinStatsTotal;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView locationsAdded;

  @NonNull
  public final MaterialButton logOut;

  @NonNull
  public final TextView memberSince;

  @NonNull
  public final MaterialButton messageUser;

  @NonNull
  public final TextView photosAdded;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final LinearLayout recentActivityContainer;

  @NonNull
  public final FragmentContainerView recentActivityListContainer;

  @NonNull
  public final TableLayout statisticsContainer;

  @NonNull
  public final MaterialButton updateProfileButton;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleName;

  /**
   * Private so that every instance comes through bind, which has already checked that each
   * argument is non-null.
   */
  private FragmentMyProfileBinding(@NonNull NestedScrollView rootView, @NonNull TextView aboutMe,
      @NonNull MaterialButton changeVehicleButton, @NonNull TextView checkinStatsMonth,
      @NonNull TextView checkinStatsTotal, @NonNull TextView email,
      @NonNull TextView locationsAdded, @NonNull MaterialButton logOut,
      @NonNull TextView memberSince, @NonNull MaterialButton messageUser,
      @NonNull TextView photosAdded, @NonNull ShapeableImageView profileImage,
      @NonNull LinearLayout recentActivityContainer,
      @NonNull FragmentContainerView recentActivityListContainer,
      @NonNull TableLayout statisticsContainer, @NonNull MaterialButton updateProfileButton,
      @NonNull TextView userName, @NonNull ImageView vehicleImage, @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.changeVehicleButton = changeVehicleButton;
    this.checkinStatsMonth = checkinStatsMonth;
    this.checkinStatsTotal = checkinStatsTotal;
    this.email = email;
    this.locationsAdded = locationsAdded;
    this.logOut = logOut;
    this.memberSince = memberSince;
    this.messageUser = messageUser;
    this.photosAdded = photosAdded;
    this.profileImage = profileImage;
    this.recentActivityContainer = recentActivityContainer;
    this.recentActivityListContainer = recentActivityListContainer;
    this.statisticsContainer = statisticsContainer;
    this.updateProfileButton = updateProfileButton;
    this.userName = userName;
    this.vehicleImage = vehicleImage;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater builds no layout params from the root's layout attributes
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true. The parent still supplies
    // layout params, and addView below does the attaching, so bind always gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Holds the id being searched; after a break it still names the view that was not found, which
    // the message below uses.
    int id;
    // Any lookup that returns null breaks out of this labelled block, skipping the constructor and
    // jumping to the error path.
    missingId: {
      id = R.id.about_me;
      // findChildViewById returns null when no view under rootView has the id. Lookups run in the
      // order written, so the first absent id is the one reported.
      TextView aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.change_vehicle_button;
      MaterialButton changeVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (changeVehicleButton == null) {
        break missingId;
      }

      id = R.id.checkin_stats_month;
      TextView checkinStatsMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkinStatsMonth == null) {
        break missingId;
      }

      id = R.id.checkin_stats_total;
      TextView checkinStatsTotal = ViewBindings.findChildViewById(rootView, id);
      if (checkinStatsTotal == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.locations_added;
      TextView locationsAdded = ViewBindings.findChildViewById(rootView, id);
      if (locationsAdded == null) {
        break missingId;
      }

      id = R.id.log_out;
      MaterialButton logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.member_since;
      TextView memberSince = ViewBindings.findChildViewById(rootView, id);
      if (memberSince == null) {
        break missingId;
      }

      id = R.id.message_user;
      MaterialButton messageUser = ViewBindings.findChildViewById(rootView, id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.photos_added;
      TextView photosAdded = ViewBindings.findChildViewById(rootView, id);
      if (photosAdded == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // The declared type must match the widget in the layout; a view of another class with this
      // id would throw ClassCastException on assignment.
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.recent_activity_container;
      LinearLayout recentActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentActivityContainer == null) {
        break missingId;
      }

      id = R.id.recent_activity_list_container;
      FragmentContainerView recentActivityListContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentActivityListContainer == null) {
        break missingId;
      }

      id = R.id.statistics_container;
      TableLayout statisticsContainer = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContainer == null) {
        break missingId;
      }

      id = R.id.update_profile_button;
      MaterialButton updateProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileButton == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vehicle_image;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the layout's root to
      // be a NestedScrollView.
      return new FragmentMyProfileBinding((NestedScrollView) rootView, aboutMe, changeVehicleButton,
          checkinStatsMonth, checkinStatsTotal, email, locationsAdded, logOut, memberSince,
          messageUser, photosAdded, profileImage, recentActivityContainer,
          recentActivityListContainer, statisticsContainer, updateProfileButton, userName,
          vehicleImage, vehicleName);
    }
    // If user_name were absent, id would still be R.id.user_name and the message would end with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
