/*
 * Binds the profile__notification_widget_notification_section layout into a caller-supplied parent
 * instead of creating its own root. The single inflate overload adds the layout's views straight
 * into parent and then calls bind on parent, so the binding's root is the caller's view. bind
 * looks up the card, section container, title and description in a fixed order and throws naming
 * the first absent id.
 */
package com.quaderix.plugshare.mobile.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quaderix.plugshare.mobile.feature.profile.R;

public final class ProfileNotificationWidgetNotificationSectionBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, such as the parent passed to
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final TextView titleTextview;

  private ProfileNotificationWidgetNotificationSectionBinding(@NonNull View rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView descriptionTextview,
      @NonNull LinearLayout sectionContainer, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.descriptionTextview = descriptionTextview;
    this.sectionContainer = sectionContainer;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNotificationWidgetNotificationSectionBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent early with the message "parent", since the inflated views must be
    // attached to it and it then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the views to parent. Its return
    // value is not needed, because bind receives parent directly.
    inflater.inflate(R.layout.profile__notification_widget_notification_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileNotificationWidgetNotificationSectionBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.section_container;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View whose subtree holds these four ids can be
      // bound.
      return new ProfileNotificationWidgetNotificationSectionBinding(rootView, cardView,
          descriptionTextview, sectionContainer, titleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
