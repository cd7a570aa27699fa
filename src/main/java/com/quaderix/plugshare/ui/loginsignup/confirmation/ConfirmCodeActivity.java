/*
 * Runs the email-confirmation screen, which has email, password and code fields. It passes button
 * taps and deep-link data to a ConfirmCodePresenter and shows whatever the presenter reports back
 * through the ConfirmCodeContract.View methods. The code and an email can arrive as query
 * parameters on the launching intent's data URI, which is read on creation and again on each new
 * intent. The email goes to the presenter, which fills the email field and sets the prompt and
 * resend-button visibility each time the activity resumes. The password travels as an intent extra
 * and is kept across recreation in the saved state. Dialogs are found again by fragment tag, so
 * they do not stack and can be reattached after recreation.
 */
package com.quaderix.plugshare.ui.loginsignup.confirmation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.databinding.ActivityConfirmCodeBinding;
import com.quaderix.plugshare.ui.loginsignup.signup.OptionalDetailsActivity;
import com.quaderix.plugshare.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.widgets.PSProgressMessageDialogFragment;

public class ConfirmCodeActivity extends AppCompatActivity
    implements ConfirmCodeContract.View {
  private static final String TAG = "ConfirmCodeActivity";
  /**
   * Key for the password, used both as the intent extra in start and in the saved instance state
   * bundle.
   */
  private static final String KEY_PASSWORD = "PASSWORD";
  /**
   * These tags let the fragment manager find the loading and mismatch dialogs again, including
   * after the activity is recreated.
   */
  private static final String TAG_LOADING_DIALOG = "LOADING_DIALOG";
  private static final String TAG_MISMATCH_DIALOG = "MISMATCH_DIALOG";
  private ConfirmCodeContract.Presenter presenter;
  private ActivityConfirmCodeBinding binding;

  /**
   * Reads all three fields and sends them to the presenter; nothing is sent when the code field's
   * Editable is null.
   */
  private void onNextClicked() {
    Editable email = binding.emailTextField.getText();
    Editable password = binding.passwordTextField.getText();
    Editable code = binding.codeTextField.getText();

    if (code != null) {
      // Attempt to confirm the code!
      presenter.confirmCode(
          this, email.toString(), password.toString(), code.toString());
    }
  }

  private void onResendCodeClicked() {
    presenter.resendConfirmationCode();
  }

  /**
   * The email query parameter goes only to the presenter, which shows it when start next runs,
   * while the code parameter is written straight into its field. A null URI, as for a plain
   * launch, changes nothing.
   */
  private void parseUri(Uri uri) {
    if (uri != null) {
      presenter.setEmailFromUri(uri.getQueryParameter("email"));
      binding.codeTextField.setText(uri.getQueryParameter("code"));
    }
  }

  /**
   * Starts the screen with the password as an extra so the password field opens already filled in.
   */
  public static void start(Context context, String password) {
    Intent starter = new Intent(context, ConfirmCodeActivity.class);
    starter.putExtra(KEY_PASSWORD, password);
    context.startActivity(starter);
  }

  @Override
  public void finishCodeConfirm() {
    finish();
  }

  /**
   * runOnUiThread runs the block on the main thread; it shows a toast, opens
   * OptionalDetailsActivity and then finishes this screen.
   */
  @Override
  public void onCodeConfirmed() {
    runOnUiThread(() -> {
      Toast.makeText(this, R.string.email_confirmed, Toast.LENGTH_SHORT).show();
      OptionalDetailsActivity.start(this);
      finishCodeConfirm();
    });
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityConfirmCodeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Built before any listener is wired, so every click handler already has a presenter to call.
    presenter = new ConfirmCodePresenter(this, BaseApplication.cognitoUserController);

    // Wire up views
    binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

    // The extra fills the password field first; after recreation, onRestoreInstanceState runs
    // later and overwrites it with the saved text.
    String password = getIntent().getStringExtra(KEY_PASSWORD);
    binding.passwordTextField.setText(password);

    binding.nextButton.setOnClickListener((v) -> onNextClicked());
    binding.resendCodeButton.setOnClickListener((v) -> onResendCodeClicked());

    // A mismatch dialog restored by the fragment manager needs its callback again.
    PSErrorDialogFragment restoredMismatchDialog = (PSErrorDialogFragment)
        getSupportFragmentManager().findFragmentByTag(TAG_MISMATCH_DIALOG);
    if (restoredMismatchDialog != null) {
      restoredMismatchDialog.setCallback(this::finish);
    }

    // When we're first created, grab the data passed to the Activity
    parseUri(getIntent().getData());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A URI delivered to an already running instance is parsed the same way, and the presenter
    // uses the new email when start runs on the following resume.
    parseUri(intent.getData());
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      binding.passwordTextField.setText(savedInstanceState.getString(KEY_PASSWORD));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The presenter re-checks the login state on every resume, so the email, prompt and resend
    // button match the current user and the latest URI email.
    presenter.start();
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_PASSWORD, binding.passwordTextField.getText().toString());
  }

  @Override
  public void setEmail(String email) {
    binding.emailTextField.setText(email);
  }

  @Override
  public void setEmailPromptVisible(boolean isVisible) {
    if (isVisible) {
      binding.prompt.setVisibility(View.VISIBLE);
    } else {
      binding.prompt.setVisibility(View.GONE);
    }
  }

  @Override
  public void setLoadingVisibility(boolean isLoading) {
    // Shows a progress dialog only when none with this tag exists, so repeated true calls do not
    // stack dialogs; false dismisses the one found and does nothing when there is none.
    if (isLoading && getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) == null) {
      PSProgressMessageDialogFragment dialogFragment =
          PSProgressMessageDialogFragment.newInstance(R.string.performing_request);
      dialogFragment.show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
    } else if (!isLoading) {
      DialogFragment dialogFragment =
          (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
      if (dialogFragment != null) {
        dialogFragment.dismiss();
      }
    }
  }

  @Override
  public void setResendCodeButtonVisible(boolean isVisible) {
    if (isVisible) {
      binding.resendCodeButton.setVisibility(View.VISIBLE);
    } else {
      binding.resendCodeButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void showCodeConfirmError(String decodedMessage) {
    runOnUiThread(() -> Toast.makeText(this, decodedMessage, Toast.LENGTH_LONG).show());
  }

  @Override
  public void showMismatchedUserError() {
    PSErrorDialogFragment fragment = (PSErrorDialogFragment) getSupportFragmentManager()
        .findFragmentByTag(TAG_MISMATCH_DIALOG);
    // Reuses an existing mismatch dialog instead of adding a second one; the callback is set in
    // both cases, so dismissing the dialog finishes the activity.
    if (fragment == null) {
      fragment = PSErrorDialogFragment.newInstance(null, getString(R.string.email_mismatch));
      fragment.show(getSupportFragmentManager(), TAG_MISMATCH_DIALOG);
    }
    fragment.setCallback(this::finish);
  }
}
