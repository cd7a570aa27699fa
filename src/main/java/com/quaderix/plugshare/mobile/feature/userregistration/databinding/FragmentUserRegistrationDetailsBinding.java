/*
 * Gives typed access to the views of the user registration details layout, whose root is a
 * ScrollView. The two inflate overloads inflate the layout and defer to bind. bind checks that all
 * ten required children are present and passes them to the private constructor. The first child
 * that cannot be found aborts binding with an exception naming its resource, so an instance never
 * exists with some of its views unset.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.databinding;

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
import com.quaderix.plugshare.mobile.feature.userregistration.R;

public final class FragmentUserRegistrationDetailsBinding implements ViewBinding {
  /**
   * The layout's root, exposed only through getRoot.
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
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentUserRegistrationDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton backArrow, @NonNull CountryCodePicker countryPicker,
      @NonNull TextInputLayout displayName, @NonNull TextInputLayout email,
      @NonNull TextView heading, @NonNull TextInputLayout password,
      @NonNull TextView privacyPolicyAndTermsTextView, @NonNull SwitchMaterial promoOptInCheckbox,
      @NonNull MaterialButton signUpButton, @NonNull TextInputLayout zipCode) {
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
    // The root is inflated without a parent and left detached, so the caller is responsible for
    // placing it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRegistrationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets parent supply layout params while
    // attaching stays under this method's control; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_user_registration_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation makes a layout lacking any required child fail immediately
    // instead of at first use.
    return bind(root);
  }

  @NonNull
  public static FragmentUserRegistrationDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block jumps past the return to the throw, with id still holding
    // the id that was not found.
    missingId: {
      id = R.id.back_arrow;
      // Each lookup assigns id first, so when a check fails, id names exactly that child; later
      // children are not searched.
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

      // The root must itself be a ScrollView, or this cast throws a ClassCastException.
      return new FragmentUserRegistrationDetailsBinding((ScrollView) rootView, backArrow,
          countryPicker, displayName, email, heading, password, privacyPolicyAndTermsTextView,
          promoOptInCheckbox, signUpButton, zipCode);
    }
    // Converts the failing id into its full resource name; if back_arrow is found but
    // country_picker is not, the message ends with the package-qualified country_picker id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
