/*
 * Shows the first sign-up screen: social sign-in and log-in links, the terms and privacy text, and
 * a two-step email sign-up form. The Next button first reveals the hidden name, email and password
 * fields, and a second press checks them with a SignUpBasicDetailsPresenter that reports problems
 * through this view's error methods. Valid details go to the callback, which the parent sets
 * through setCallback and which also receives the log-in and social sign-in requests. Every use of
 * the callback is null-checked, so taps made before it is set do nothing.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.WebPageActivity;
import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpContract;
import com.quaderix.plugshare.ui.loginsignup.PasswordPolicyTextWatcher;

/**
 * Displays the sign up buttons and gets basic information (name, email and password) to create
 * an account.
 */
public class SignUpBasicDetailsFragment extends Fragment implements SignUpContract.BasicDetailsView {

    /**
     * Interface to call back the container/parent Activity/Fragment when the component is ready to
     * proceed in the sign up flow
     */
    public interface BasicDetailsCallback extends BaseLogInSignUpContract.SocialSignInCallback {
        /**
         * Notifies that the user has updated all their details and is ready to proceed
         *
         * @param name     User's name
         * @param email    User's email
         * @param password User's password
         */
        void onBasicDetailComplete(String name, String email, String password);

        /**
         * Request the caller to show the LogInFragment
         */
        void showLogInFragment();
    }

    /**
     * Argument key for the heading text; keeping it in the arguments bundle lets it survive
     * fragment recreation.
     */
    private static final String KEY_REASON = "REASON";

    private View emailSignUpContainer;
    private TextInputLayout nameTextInput;
    private TextInputLayout emailTextInput;
    private TextInputLayout passwordTextInput;
    private TextView privacyPolicyAndTermsTextView;
    /**
     * Tracks which stage the sign-up button is in: false means the next press reveals the form,
     * true means the next press validates and submits it.
     */
    private boolean showingEmailSignUp;
    private Button signUpButton;

    public static SignUpBasicDetailsFragment newInstance(String reason) {
        Bundle args = new Bundle();
        args.putString(KEY_REASON, reason);

        SignUpBasicDetailsFragment fragment = new SignUpBasicDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SignUpContract.BasicDetailsPresenter presenter;
    private BasicDetailsCallback callback;

    /**
     * The same button does two jobs depending on showingEmailSignUp; the first press never
     * validates anything.
     */
    private void onSignUpButtonPressed() {
        // Shows the entry fields/proceeds as per the user's click if the email container isn't open
        // yet
        if (!showingEmailSignUp) {
            emailSignUpContainer.setVisibility(View.VISIBLE);
            showingEmailSignUp = true;
            signUpButton.setText(R.string.general_next);
        } else {
            // Proceeds with sign up if the details are valid
            String name = String.valueOf(nameTextInput.getEditText().getText());
            String email = String.valueOf(emailTextInput.getEditText().getText());
            String password = String.valueOf(passwordTextInput.getEditText().getText());
            // The presenter shows the matching error itself, so this method only acts on success
            // and stays silent on failure.
            if (presenter.isBasicDetailsValid(name, email, password)) {
                if (callback != null) {
                    callback.onBasicDetailComplete(name, email, password);
                }
            }
        }
    }

    /**
     * Builds the terms and privacy sentence from a format string, then makes the two inserted
     * labels clickable by finding where each appears in the formatted result.
     */
    private void setPrivacyPolicyAndTermsCheckBoxText() {
        String termsOfUse = getString(R.string.terms_of_use);
        String privacyPolicy = getString(R.string.privacy_policy);

        String termsAndPrivacyPolicyText = getString(
                R.string.privacy_policy_and_terms_format,
                termsOfUse,
                privacyPolicy
        );

        SpannableString spannableString = new SpannableString(termsAndPrivacyPolicyText);

        // Terms of use
        ClickableSpan clickableSpanTermsOfUse = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showTermsOfUse();
            }
        };

        // indexOf finds the first occurrence, so the span lands on the right words only if the
        // format text contains the label once and before any other match. For example, "Accept
        // %1$s and %2$s" with labels "Terms" and "Privacy" gives start index 7 for Terms and 17
        // for Privacy. The code relies on the formatted text containing both labels, since a -1
        // index would make setSpan fail.
        int termsOfUseStartIndex = termsAndPrivacyPolicyText.indexOf(termsOfUse);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
        spannableString.setSpan(
                clickableSpanTermsOfUse,
                termsOfUseStartIndex, termsOfUseStartIndex + termsOfUse.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Privacy policy
        ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyPolicy();
            }
        };

        int policyStartIndex = termsAndPrivacyPolicyText.indexOf(privacyPolicy);

        spannableString.setSpan(
                clickableSpanPrivacyPolicy,
                policyStartIndex, policyStartIndex + privacyPolicy.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        privacyPolicyAndTermsTextView.setText(spannableString);

        // Enables link clicking
        privacyPolicyAndTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the privacy policy page in WebPageActivity with a localised title.
     */
    private void showPrivacyPolicy() {
        startActivity(WebPageActivity.newIntent(
                getContext(), getString(R.string.title_privacy_policy), "https://company.example/privacy-embed.html"
        ));
    }

    /**
     * Opens the terms of use page in WebPageActivity with a localised title.
     */
    private void showTermsOfUse() {
        startActivity(WebPageActivity.newIntent(
                getContext(), getString(R.string.title_terms_of_use), "https://company.example/terms-embed.html"
        ));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter receives this fragment as its view, so its validation can call back into
        // showNameError, showEmailError and showPasswordError.
        presenter = new SignUpBasicDetailsPresenter(this, BaseApplication.cognitoUserController);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up_basic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Populates reason for signing up
        String defaultReason = getString(R.string.join_plugshare);
        // Falls back to the default reason both when there are no arguments and when the key is
        // missing, as getString with a default covers the second case.
        Bundle args = getArguments();
        String reason;
        if (args != null) {
            reason = args.getString(KEY_REASON, defaultReason);
        } else {
            reason = defaultReason;
        }

        TextView reasonTextView = view.findViewById(R.id.reason);
        reasonTextView.setText(reason);

        // Gets references to all the views
        emailSignUpContainer = view.findViewById(R.id.email_sign_up_container);
        nameTextInput = view.findViewById(R.id.name);
        emailTextInput = view.findViewById(R.id.email);
        passwordTextInput = view.findViewById(R.id.password);
        passwordTextInput.getEditText().addTextChangedListener(new PasswordPolicyTextWatcher(
                requireContext(), passwordTextInput, BaseApplication.cognitoUserController
        ));
        // Read from the inflated container instead of assumed false, so if the layout shows the
        // form from the start, the first press already validates.
        showingEmailSignUp = emailSignUpContainer.getVisibility() == View.VISIBLE;
        privacyPolicyAndTermsTextView = view.findViewById(R.id.privacy_policy_and_terms_text_view);
        // Must run after privacyPolicyAndTermsTextView is assigned on the line above, since the
        // method writes into that view.
        setPrivacyPolicyAndTermsCheckBoxText();

        view.findViewById(R.id.log_in).setOnClickListener(v -> {
            if (callback != null) {
                callback.showLogInFragment();
            }
        });

        Button googleSignInButton = view.findViewById(R.id.google_sign_in);
        googleSignInButton.setOnClickListener(v ->{
            if (callback != null) {
                callback.startGoogleSignIn();
            }
        });

        Button appleSignInButton = view.findViewById(R.id.apple_sign_in);
        appleSignInButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.startAppleSignIn();
            }
        });

        // Social sign-in buttons are hidden before Android Marshmallow (API 23)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            googleSignInButton.setVisibility(View.GONE);
            appleSignInButton.setVisibility(View.GONE);
        }

        signUpButton = view.findViewById(R.id.next);
        signUpButton.setOnClickListener(v -> onSignUpButtonPressed());

    }

    /**
     * Set by the parent from a fragment-attach listener; until then, presses that need the
     * callback are ignored.
     */
    public void setCallback(BasicDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showEmailError() {
        Toast.makeText(requireContext(), R.string.error_email, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNameError() {
        Toast.makeText(requireContext(), R.string.error_name_length, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPasswordError(String localisedMessage) {
        // Wraps the message taken from the password check's exception in a localised format
        // string, so the reason from the user controller appears inside the app's own wording.
        Toast.makeText(requireContext(), getString(R.string.login_error_password_policy_format, localisedMessage),
                Toast.LENGTH_SHORT).show();
    }
}
