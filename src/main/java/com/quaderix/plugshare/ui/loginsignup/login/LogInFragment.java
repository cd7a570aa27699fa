/*
 * Builds the login form, with a reason line, email and password fields, and sign-up and social
 * sign-in buttons. Taps become LogInPresenter calls or calls on the hosting context. The fragment
 * also implements the view methods the presenter uses to show progress, errors and results. The
 * host must implement LogInCallback, which receives sign-up, social sign-in and login-success
 * events. Arguments set by either newInstance choose the reason text or prefill the email. The
 * progress dialog lives in the child fragment manager under a fixed tag so the hide call can find
 * it.
 */
package com.quaderix.plugshare.ui.loginsignup.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpContract;
import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpFragment;
import com.quaderix.plugshare.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.widgets.PSProgressMessageDialogFragment;

public class LogInFragment extends BaseLogInSignUpFragment implements LogInContract.View {
  private static final String KEY_EMAIL = "EMAIL";
  private static final String KEY_REASON = "REASON";

  /**
   * Shared by showPerformingRequestMessage and hidePerformingRequestMessage so both refer to the
   * same dialog.
   */
  public static final String TAG_PERFORMING_REQUEST_DIALOG = "performing_request";

  /**
   * The hosting context, cast to this type in onAttach.
   */
  private LogInCallback callback;
  private LogInContract.Presenter presenter;
  private TextInputLayout emailTextInput;
  private TextInputLayout passwordTextInput;
  /**
   * The given string resource is later used as a format string, with the general reason text as
   * its argument.
   */
  public static LogInFragment newInstance(int stringResourceId) {
    Bundle args = new Bundle();
    args.putInt(KEY_REASON, stringResourceId);

    LogInFragment fragment = new LogInFragment();
    fragment.setArguments(args);
    return fragment;
  }
  /**
   * Prefills the email field; a non-null email also hides the Google and Apple buttons, and the
   * reason text stays general.
   */
  public static LogInFragment newInstance(String email) {
    Bundle args = new Bundle();
    args.putString(KEY_EMAIL, email);

    LogInFragment fragment = new LogInFragment();
    fragment.setArguments(args);
    return fragment;
  }
  /**
   * Zero when no reason argument was given, because Bundle.getInt defaults to 0; zero selects the
   * plain general reason.
   */
  private int reasonFormatString;

  @Override
  public void hidePerformingRequestMessage() {
    PSProgressMessageDialogFragment dialogFragment = (PSProgressMessageDialogFragment)
        getChildFragmentManager().findFragmentByTag(TAG_PERFORMING_REQUEST_DIALOG);

    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host without LogInCallback fails here at attach time, with a message naming the context,
      // rather than later on a tap.
      callback = (LogInCallback) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement LogInCallback");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new LogInPresenter(this,
        BaseApplication.cognitoUserController);

    Bundle args = getArguments();
    if (args != null) {
      reasonFormatString = args.getInt(KEY_REASON);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_log_in, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    String reasonGeneral = getString(R.string.log_in_reason_general);
    // With a reason resource, the general text is substituted into that format; with 0, as after
    // newInstance(String), the general text is shown alone.
    String reasonFormatted = reasonFormatString != 0 ?
        getString(reasonFormatString, reasonGeneral) :
        reasonGeneral;
    TextView reasonTextView = view.findViewById(R.id.reason);
    reasonTextView.setText(reasonFormatted);

    emailTextInput = view.findViewById(R.id.email);
    passwordTextInput = view.findViewById(R.id.password);

    // Both fields are read when the button is tapped, so the latest input is sent; trimming and
    // the null check happen in the presenter.
    view.findViewById(R.id.log_in)
        .setOnClickListener((v) -> presenter.logIn(
            requireContext(),
            String.valueOf(emailTextInput.getEditText().getText()),
            String.valueOf(passwordTextInput.getEditText().getText())));

    view.findViewById(R.id.forgot_password)
        .setOnClickListener((v) -> presenter.forgotPassword(String.valueOf(emailTextInput.getEditText().getText())));

    view.findViewById(R.id.sign_up)
        .setOnClickListener((v) -> callback.showSignUp());

    Button googleSignInButton = view.findViewById(R.id.google_sign_in);
    googleSignInButton.setOnClickListener((v) -> callback.startGoogleSignIn());

    Button appleSignInButton = view.findViewById(R.id.apple_sign_in);
    appleSignInButton.setOnClickListener((v) -> callback.startAppleSignIn());
    // Below API 23 (Android M) the social sign-in buttons are hidden whatever the arguments say.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      googleSignInButton.setVisibility(View.GONE);
      appleSignInButton.setVisibility(View.GONE);
    }

    // Without a KEY_EMAIL argument the email is null, which leaves the field empty and the buttons
    // as decided above.
    if (getArguments() != null) {
      String email = getArguments().getString(KEY_EMAIL);
      emailTextInput.getEditText().setText(email);
      if (email != null) {
        googleSignInButton.setVisibility(View.GONE);
        appleSignInButton.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void showEmailError() {
    Toast.makeText(requireContext(), R.string.error_email, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showForgotPasswordNetworkError() {
    Toast.makeText(requireContext(), R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showForgotPasswordSuccess() {
    PSErrorDialogFragment dialogFragment = PSErrorDialogFragment.newInstance(
        getString(R.string.forgot_password),
        getString(R.string.login_forgot_password_success_message)
    );

    // The success message reuses the error dialog type, with a title; it has no tag because
    // nothing looks it up later.
    dialogFragment.show(getChildFragmentManager(), null);
  }

  @Override
  public void showPerformingRequestMessage() {
    PSProgressMessageDialogFragment dialogFragment =
        PSProgressMessageDialogFragment.newInstance(R.string.performing_request);
    dialogFragment.show(getChildFragmentManager(), TAG_PERFORMING_REQUEST_DIALOG);
  }

  @Override
  public void userLoggedIn() {
    // Passes success on to the host, which decides where to go next.
    callback.onLoginSuccess();
  }

  public interface LogInCallback extends BaseLogInSignUpContract.SocialSignInCallback {
    void onLoginSuccess();

    void showSignUp();
  }
}
