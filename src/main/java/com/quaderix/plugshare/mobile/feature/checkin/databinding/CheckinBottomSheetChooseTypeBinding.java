/*
 * Holds typed references to the five LinearLayout containers of the check-in type bottom sheet,
 * whose root is also a LinearLayout. The inflate methods inflate that layout and pass its root to
 * bind. bind finds each container by id and builds an instance only when all five exist; otherwise
 * it throws, naming the first missing id.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.checkin.R;

public final class CheckinBottomSheetChooseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chargedSuccessfullyContainer;

  @NonNull
  public final LinearLayout chargingNowContainer;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final LinearLayout couldNotChargeContainer;

  @NonNull
  public final LinearLayout waitingContainer;

  /**
   * Private, so every instance comes from bind with all five containers non-null.
   */
  private CheckinBottomSheetChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chargedSuccessfullyContainer,
      @NonNull LinearLayout chargingNowContainer, @NonNull LinearLayout commentContainer,
      @NonNull LinearLayout couldNotChargeContainer, @NonNull LinearLayout waitingContainer) {
    this.rootView = rootView;
    this.chargedSuccessfullyContainer = chargedSuccessfullyContainer;
    this.chargingNowContainer = chargingNowContainer;
    this.commentContainer = commentContainer;
    this.couldNotChargeContainer = couldNotChargeContainer;
    this.waitingContainer = waitingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinBottomSheetChooseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so parent only supplies layout params and inflate returns the
   * sheet's own root. It then adds that root to parent only when asked, which needs parent to be
   * non-null.
   */
  @NonNull
  public static CheckinBottomSheetChooseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkin__bottom_sheet_choose_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in field order. If comment_container and waiting_container were both missing, the
   * message would name only comment_container, because it is checked first.
   */
  @NonNull
  public static CheckinBottomSheetChooseTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.charged_successfully_container;
      LinearLayout chargedSuccessfullyContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargedSuccessfullyContainer == null) {
        break missingId;
      }

      id = R.id.charging_now_container;
      LinearLayout chargingNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (chargingNowContainer == null) {
        break missingId;
      }

      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.could_not_charge_container;
      LinearLayout couldNotChargeContainer = ViewBindings.findChildViewById(rootView, id);
      if (couldNotChargeContainer == null) {
        break missingId;
      }

      id = R.id.waiting_container;
      LinearLayout waitingContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingContainer == null) {
        break missingId;
      }

      // The cast means bind throws ClassCastException on a tree whose top view is not a
      // LinearLayout, even when all five containers were found.
      return new CheckinBottomSheetChooseTypeBinding((LinearLayout) rootView,
          chargedSuccessfullyContainer, chargingNowContainer, commentContainer,
          couldNotChargeContainer, waitingContainer);
    }
    // Only a break reaches this point, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
