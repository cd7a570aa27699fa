/*
 * Turns the activity_update_profile layout into one object whose fields hold typed references to
 * its profile-editing views: name, about-me, zip and country inputs, a profile image with an
 * update-photo button, a promo checkbox, a save button, a scroll view and a toolbar. inflate
 * creates the view tree and passes its root to bind. bind looks up each view by id in a fixed
 * order and constructs the binding only when all are present. Otherwise it throws an exception
 * that names the first missing id.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.quaderix.plugshare.R;

public final class ActivityUpdateProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public root field, since bind passes the
   * cast root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aboutMe;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final TextInputEditText editTextCountryPicker;

  @NonNull
  public final TextView memberSinceTextview;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final CheckBox promoOptInCheckbox;

  /**
   * Not found by id lookup but taken from the root view itself, so it and getRoot() refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final Button updatePhoto;

  @NonNull
  public final TextInputEditText userName;

  @NonNull
  public final TextInputEditText zipCode;

  @NonNull
  public final TextInputLayout zipCodeInputLayout;

  /**
   * Private, so only bind can create instances, and it does so only once every view is non-null.
   * Arguments are stored one-to-one into the fields of the same name.
   */
  private ActivityUpdateProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText aboutMe,
      @NonNull CountryCodePicker countryPicker, @NonNull TextInputEditText editTextCountryPicker,
      @NonNull TextView memberSinceTextview, @NonNull ShapeableImageView profileImage,
      @NonNull CheckBox promoOptInCheckbox, @NonNull LinearLayout root,
      @NonNull MaterialButton save, @NonNull ScrollView scrollview,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull Button updatePhoto, @NonNull TextInputEditText userName,
      @NonNull TextInputEditText zipCode, @NonNull TextInputLayout zipCodeInputLayout) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.countryPicker = countryPicker;
    this.editTextCountryPicker = editTextCountryPicker;
    this.memberSinceTextview = memberSinceTextview;
    this.profileImage = profileImage;
    this.promoOptInCheckbox = promoOptInCheckbox;
    this.root = root;
    this.save = save;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.updatePhoto = updatePhoto;
    this.userName = userName;
    this.zipCode = zipCode;
    this.zipCodeInputLayout = zipCodeInputLayout;
  }

  /**
   * Covariant return: callers get the LinearLayout directly, matching the cast done in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached with no parent. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout root. The parent is still
    // given so the root's layout params can be built for that container.
    View root = inflater.inflate(R.layout.activity_update_profile, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateProfileBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup so that the message after the labeled block names the
    // view that was not found.
    int id;
    missingId: {
      // Views are checked in this order, and the first missing one ends the block; views later in
      // the order are not examined.
      id = R.id.about_me;
      EditText aboutMe = ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.country_picker;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.edit_text_country_picker;
      TextInputEditText editTextCountryPicker = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountryPicker == null) {
        break missingId;
      }

      id = R.id.member_since_textview;
      TextView memberSinceTextview = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceTextview == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.promo_opt_in_checkbox;
      CheckBox promoOptInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (promoOptInCheckbox == null) {
        break missingId;
      }

      // Cast early, before the remaining lookups. A root that is not a LinearLayout therefore
      // fails here with ClassCastException even if views checked afterwards would be missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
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

      id = R.id.update_photo;
      Button updatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (updatePhoto == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextInputEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.zip_code;
      TextInputEditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = R.id.zip_code_input_layout;
      TextInputLayout zipCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeInputLayout == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside root, so the private rootView and the
      // public root field hold the same LinearLayout.
      return new ActivityUpdateProfileBinding((LinearLayout) rootView, aboutMe, countryPicker,
          editTextCountryPicker, memberSinceTextview, profileImage, promoOptInCheckbox, root, save,
          scrollview, toolbar, toolbarContainer, updatePhoto, userName, zipCode, zipCodeInputLayout);
    }
    // Reached only by a break. For example, a missing zip_code gives "Missing required view with
    // ID: com.quaderix.plugshare:id/zip_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
