/*
 * Binds the check-in detail layout. Its scrolling root holds the check-in's date, result icon,
 * stats, text, vehicle and connector image, the author's profile image, name and message button, a
 * helpful reaction checkbox, and a response section with a title, a date and a message. Both
 * inflate overloads inflate the layout and delegate to bind. bind resolves all sixteen child views
 * in a fixed order and throws on the first one that is missing. So a binding exists only when
 * every view is present, and callers never need null checks on its fields.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.quaderix.plugshare.R;

/**
 * An immutable holder: every field is final and set once in the private constructor, which runs
 * only after all sixteen lookups have succeeded.
 */
public final class FragmentCheckinDetailBinding implements ViewBinding {
  /**
   * The ScrollView returned by getRoot; the child views are found under it, not held by it as
   * fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView checkinDate;

  @NonNull
  public final ImageView checkinResultIcon;

  @NonNull
  public final TextView checkinStats;

  @NonNull
  public final TextView checkinText;

  @NonNull
  public final TextView checkinVehicle;

  /**
   * commentContainer and responseContainer are LinearLayouts rather than text views, so callers
   * can show or hide a whole section by its container.
   */
  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ImageView connectorImage;

  @NonNull
  public final Button messageUser;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final MaterialCheckBox reactionHelpfulCheckbox;

  @NonNull
  public final LinearLayout responseContainer;

  @NonNull
  public final TextView responseDate;

  @NonNull
  public final TextView responseMessage;

  @NonNull
  public final TextView responseTitle;

  @NonNull
  public final RelativeLayout userInfoContainer;

  @NonNull
  public final TextView userName;

  /**
   * Argument order matches the field order and the lookup order in bind; when adding a view, keep
   * all three in step so each argument lands in its own field.
   */
  private FragmentCheckinDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView checkinDate, @NonNull ImageView checkinResultIcon,
      @NonNull TextView checkinStats, @NonNull TextView checkinText,
      @NonNull TextView checkinVehicle, @NonNull LinearLayout commentContainer,
      @NonNull ImageView connectorImage, @NonNull Button messageUser,
      @NonNull ShapeableImageView profileImage,
      @NonNull MaterialCheckBox reactionHelpfulCheckbox,
      @NonNull LinearLayout responseContainer, @NonNull TextView responseDate,
      @NonNull TextView responseMessage, @NonNull TextView responseTitle,
      @NonNull RelativeLayout userInfoContainer, @NonNull TextView userName) {
    this.rootView = rootView;
    this.checkinDate = checkinDate;
    this.checkinResultIcon = checkinResultIcon;
    this.checkinStats = checkinStats;
    this.checkinText = checkinText;
    this.checkinVehicle = checkinVehicle;
    this.commentContainer = commentContainer;
    this.connectorImage = connectorImage;
    this.messageUser = messageUser;
    this.profileImage = profileImage;
    this.reactionHelpfulCheckbox = reactionHelpfulCheckbox;
    this.responseContainer = responseContainer;
    this.responseDate = responseDate;
    this.responseMessage = responseMessage;
    this.responseTitle = responseTitle;
    this.userInfoContainer = userInfoContainer;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from the parent so that attaching is decided only by the flag below.
    View root = inflater.inflate(R.layout.fragment_checkin_detail, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckinDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its own id.
    int id;
    // Any failed lookup breaks out of this labelled block with id left at the id that failed. For
    // example, if the first nine lookups succeed and reaction_helpful_checkbox is absent, id holds
    // that checkbox's id when the throw below runs.
    missingId: {
      id = R.id.checkin_date;
      TextView checkinDate = ViewBindings.findChildViewById(rootView, id);
      if (checkinDate == null) {
        break missingId;
      }

      id = R.id.checkin_result_icon;
      ImageView checkinResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkinResultIcon == null) {
        break missingId;
      }

      id = R.id.checkin_stats;
      TextView checkinStats = ViewBindings.findChildViewById(rootView, id);
      if (checkinStats == null) {
        break missingId;
      }

      id = R.id.checkin_text;
      TextView checkinText = ViewBindings.findChildViewById(rootView, id);
      if (checkinText == null) {
        break missingId;
      }

      id = R.id.checkin_vehicle;
      TextView checkinVehicle = ViewBindings.findChildViewById(rootView, id);
      if (checkinVehicle == null) {
        break missingId;
      }

      id = R.id.comment_container;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.connector_image;
      ImageView connectorImage = ViewBindings.findChildViewById(rootView, id);
      if (connectorImage == null) {
        break missingId;
      }

      // Found as a Button, so the layout view with this id must be a Button or a subclass of it
      // for the assignment to succeed.
      id = R.id.message_user;
      Button messageUser = ViewBindings.findChildViewById(rootView, id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The helpful reaction view is typed as MaterialCheckBox, so a plain CheckBox in the layout
      // under this id would not match the field type.
      id = R.id.reaction_helpful_checkbox;
      MaterialCheckBox reactionHelpfulCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reactionHelpfulCheckbox == null) {
        break missingId;
      }

      id = R.id.response_container;
      LinearLayout responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.response_date;
      TextView responseDate = ViewBindings.findChildViewById(rootView, id);
      if (responseDate == null) {
        break missingId;
      }

      id = R.id.response_message;
      TextView responseMessage = ViewBindings.findChildViewById(rootView, id);
      if (responseMessage == null) {
        break missingId;
      }

      id = R.id.response_title;
      TextView responseTitle = ViewBindings.findChildViewById(rootView, id);
      if (responseTitle == null) {
        break missingId;
      }

      id = R.id.user_info_container;
      RelativeLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      // userName is the last lookup, so reaching the return below means all sixteen views were
      // found.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to ScrollView; changing the layout's top element to another type makes
      // this throw ClassCastException.
      return new FragmentCheckinDetailBinding((ScrollView) rootView, checkinDate, checkinResultIcon,
          checkinStats, checkinText, checkinVehicle, commentContainer, connectorImage, messageUser,
          profileImage, reactionHelpfulCheckbox, responseContainer, responseDate, responseMessage,
          responseTitle, userInfoContainer, userName);
    }
    // Only a failed lookup reaches this line, and getResourceName converts the saved id into a
    // readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
