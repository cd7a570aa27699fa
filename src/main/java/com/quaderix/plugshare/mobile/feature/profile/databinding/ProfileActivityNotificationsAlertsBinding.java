/*
 * Wraps one inflated notifications-alerts layout in an object whose public final fields point at
 * eight required child views, so callers can use them without doing their own lookups. A caller
 * either calls inflate, which builds the view tree and passes it to bind, or calls bind on a tree
 * that already exists. bind is the only caller of the private constructor. It either returns a
 * binding with every field set or throws, so no field of an instance is ever null.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.quaderix.plugshare.mobile.feature.profile.R;
import com.quaderix.plugshare.mobile.feature.profile.ui.notifications.LocationAlertsSection;

public final class ProfileActivityNotificationsAlertsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout. bind
   * casts its argument to that class, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final Button enableNotificationsButton;

  @NonNull
  public final LocationAlertsSection locationAlertsContainer;

  @NonNull
  public final MaterialCardView notificationPermissionDeniedContainer;

  @NonNull
  public final LinearLayout notificationPreferencesContainer;

  @NonNull
  public final RelativeLayout progressSpinnerContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ProfileActivityNotificationsAlertsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView contentContainer, @NonNull Button enableNotificationsButton,
      @NonNull LocationAlertsSection locationAlertsContainer,
      @NonNull MaterialCardView notificationPermissionDeniedContainer,
      @NonNull LinearLayout notificationPreferencesContainer,
      @NonNull RelativeLayout progressSpinnerContainer, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.enableNotificationsButton = enableNotificationsButton;
    this.locationAlertsContainer = locationAlertsContainer;
    this.notificationPermissionDeniedContainer = notificationPermissionDeniedContainer;
    this.notificationPreferencesContainer = notificationPreferencesContainer;
    this.progressSpinnerContainer = progressSpinnerContainer;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static ProfileActivityNotificationsAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityNotificationsAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // is always left to the next step, so attachToParent set to true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.profile__activity_notifications_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityNotificationsAlertsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Success returns from inside this labeled block and every failed lookup breaks out of it, so
    // the code after the block runs only on failure. Lookups go in this fixed order, and the first
    // one absent is the one reported.
    missingId: {
      id = R.id.content_container;
      // The generic result is cast to ScrollView on assignment, so a view with this id but of
      // another class throws ClassCastException here rather than reaching the named report.
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.enable_notifications_button;
      Button enableNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (enableNotificationsButton == null) {
        break missingId;
      }

      id = R.id.location_alerts_container;
      LocationAlertsSection locationAlertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationAlertsContainer == null) {
        break missingId;
      }

      id = R.id.notification_permission_denied_container;
      MaterialCardView notificationPermissionDeniedContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionDeniedContainer == null) {
        break missingId;
      }

      id = R.id.notification_preferences_container;
      LinearLayout notificationPreferencesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationPreferencesContainer == null) {
        break missingId;
      }

      id = R.id.progress_spinner_container;
      RelativeLayout progressSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new ProfileActivityNotificationsAlertsBinding((LinearLayout) rootView, contentContainer,
          enableNotificationsButton, locationAlertsContainer,
          notificationPermissionDeniedContainer, notificationPreferencesContainer,
          progressSpinnerContainer, toolbar, toolbarContainer);
    }
    // id still holds the failed lookup. For example, with content_container found and
    // enable_notifications_button absent, getResourceName yields the full
    // package:id/enable_notifications_button name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
