/*
 * Gives typed access to the here_now_summary layout, a LinearLayout root holding a check-in type
 * label, a message button, a profile image, a time-left label and a vehicle label. Both inflate
 * overloads end in bind, which looks up the five children one after another. The first one that is
 * missing stops the lookups and is named in a NullPointerException, so a layout lacking several
 * ids reports only the earliest in this order.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
public final class HereNowSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkinType;

  @NonNull
  public final ImageButton messageUser;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView userVehicle;

  private HereNowSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView checkinType,
      @NonNull ImageButton messageUser, @NonNull ShapeableImageView profileImage,
      @NonNull TextView timeLeft, @NonNull TextView userVehicle) {
    this.rootView = rootView;
    this.checkinType = checkinType;
    this.messageUser = messageUser;
    this.profileImage = profileImage;
    this.timeLeft = timeLeft;
    this.userVehicle = userVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HereNowSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HereNowSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then adds it to parent
    // only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.here_now_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HereNowSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so when a lookup fails and breaks out, id holds that
    // view's id; if message_user is absent, for example, the error names message_user even when
    // later ids are also absent.
    missingId: {
      id = R.id.checkin_type;
      TextView checkinType = ViewBindings.findChildViewById(rootView, id);
      if (checkinType == null) {
        break missingId;
      }

      id = R.id.message_user;
      ImageButton messageUser = ViewBindings.findChildViewById(rootView, id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // ShapeableImageView comes from the Material Components library, so the layout must use that
      // class for this id or the lookup's result cannot be assigned.
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.user_vehicle;
      TextView userVehicle = ViewBindings.findChildViewById(rootView, id);
      if (userVehicle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new HereNowSummaryBinding((LinearLayout) rootView, checkinType, messageUser,
          profileImage, timeLeft, userVehicle);
    }
    // Turns the failing numeric id into its resource name so the exception names the view, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
