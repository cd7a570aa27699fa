/*
 * Binds the views of the user-registration details layout to typed fields so callers reach them
 * without repeated id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up ten required child views by id in a fixed order, and either returns a
 * binding holding all of them or throws naming the first id it could not find. The root is cast to
 * ScrollView, so the layout's root must be one.
 */
package com.quaderix.plugshare.userregistration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.quaderix.plugshare.userregistration.R;

public final class FragmentUserRegistrationDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is private, while the child views are
   * public final fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton backArrow;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final TextInputLayout displayName;

  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextView privacyPolicyAndTermsTextView;

  @NonNull
  public final SwitchMaterial promoOptInCheckbox;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final TextInputLayout zipCode;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found.
   */
  private FragmentUserRegistrationDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton backArrow, @NonNull CountryCodePicker countryPicker,
      @NonNull TextInputLayout displayName, @NonNull TextInputLayout email,
      @NonNull TextView heading, @NonNull TextInputLayout password,
      @NonNull TextView privacyPolicyAndTermsTextView,
      @NonNull SwitchMaterial promoOptInCheckbox, @NonNull MaterialButton signUpButton,
      @NonNull TextInputLayout zipCode) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.countryPicker = countryPicker;
    this.displayName = displayName;
    this.email = email;
    this.heading = heading;
    this.password = password;
    this.privacyPolicyAndTermsTextView = privacyPolicyAndTermsTextView;
    this.promoOptInCheckbox = promoOptInCheckbox;
    this.signUpButton = signUpButton;
    this.zipCode = zipCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRegistrationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRegistrationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below, so bind receives
    // the layout's own root rather than the parent; a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_registration_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRegistrationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before its null check, so a break leaves id holding the
    // first missing view's id and skips the lookups after it; a new view needs both the id
    // assignment and the check.
    missingId: {
      id = R.id.back_arrow;
      ImageButton backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.country_picker;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextInputLayout displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacy_policy_and_terms_text_view;
      TextView privacyPolicyAndTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAndTermsTextView == null) {
        break missingId;
      }

      id = R.id.promo_opt_in_checkbox;
      SwitchMaterial promoOptInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (promoOptInCheckbox == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.zip_code;
      TextInputLayout zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a ScrollView fails here
      // with a ClassCastException.
      return new FragmentUserRegistrationDetailsBinding((ScrollView) rootView, backArrow,
          countryPicker, displayName, email, heading, password, privacyPolicyAndTermsTextView,
          promoOptInCheckbox, signUpButton, zipCode);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
