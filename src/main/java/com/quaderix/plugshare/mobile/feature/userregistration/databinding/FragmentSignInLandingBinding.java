/*
 * Holds typed references to the views of the sign-in landing layout, whose root is a ScrollView,
 * so a fragment can reach them without repeated lookups. Either inflate overload inflates the
 * layout and passes the root to bind. bind can also be called directly on a view that was already
 * inflated. bind finds every required child by id and only then builds the instance. A missing
 * child makes bind throw before any object exists, so a returned binding always has all twelve
 * child fields set.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.userregistration.R;

public final class FragmentSignInLandingBinding implements ViewBinding {
  /**
   * The layout's top view, reachable from outside only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton appleSignIn;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextInputLayout email;

  @NonNull
  public final MaterialButton emailSignUp;

  @NonNull
  public final MaterialButton forgotPassword;

  @NonNull
  public final MaterialButton googleSignIn;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextInputLayout password;

  @NonNull
  public final TextView privacyPolicyAndTermsTextView;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final LinearLayout signInFieldsContainer;

  @NonNull
  public final MaterialButton signInOrSignUp;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentSignInLandingBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton appleSignIn, @NonNull Button closeButton,
      @NonNull TextInputLayout email, @NonNull MaterialButton emailSignUp,
      @NonNull MaterialButton forgotPassword, @NonNull MaterialButton googleSignIn,
      @NonNull TextView heading, @NonNull TextInputLayout password,
      @NonNull TextView privacyPolicyAndTermsTextView, @NonNull MaterialButton signInButton,
      @NonNull LinearLayout signInFieldsContainer, @NonNull MaterialButton signInOrSignUp) {
    this.rootView = rootView;
    this.appleSignIn = appleSignIn;
    this.closeButton = closeButton;
    this.email = email;
    this.emailSignUp = emailSignUp;
    this.forgotPassword = forgotPassword;
    this.googleSignIn = googleSignIn;
    this.heading = heading;
    this.password = password;
    this.privacyPolicyAndTermsTextView = privacyPolicyAndTermsTextView;
    this.signInButton = signInButton;
    this.signInFieldsContainer = signInFieldsContainer;
    this.signInOrSignUp = signInOrSignUp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from parent but
    // leaves attaching to the step below; parent must be non-null whenever attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sign_in_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind doubles as the check that the inflated layout contains every required child.
    return bind(root);
  }

  @NonNull
  public static FragmentSignInLandingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw
    // below, and id, declared outside the block, still holds the id whose lookup failed; reaching
    // the return means all twelve lookups succeeded.
    missingId: {
      id = R.id.apple_sign_in;
      // Lookups run in a fixed order and stop at the first miss, so only one absent view is
      // reported even when several are missing.
      MaterialButton appleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (appleSignIn == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_sign_up;
      MaterialButton emailSignUp = ViewBindings.findChildViewById(rootView, id);
      if (emailSignUp == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      MaterialButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.google_sign_in;
      MaterialButton googleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (googleSignIn == null) {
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

      id = R.id.sign_in_button;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_fields_container;
      LinearLayout signInFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInFieldsContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_or_sign_up;
      MaterialButton signInOrSignUp = ViewBindings.findChildViewById(rootView, id);
      if (signInOrSignUp == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; any other root type fails here
      // with a ClassCastException.
      return new FragmentSignInLandingBinding((ScrollView) rootView, appleSignIn, closeButton,
          email, emailSignUp, forgotPassword, googleSignIn, heading, password,
          privacyPolicyAndTermsTextView, signInButton, signInFieldsContainer, signInOrSignUp);
    }
    // Turns the numeric id into its full resource name; for example, if apple_sign_in is found but
    // close_button is not, id was last set at the close_button step and the message ends with the
    // package-qualified name, in the form "package:id/close_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
