/*
 * Lets a newly registered user enter their email confirmation code and forwards it to the
 * presenter, which calls back to update the screen. The password arrives as an intent extra and is
 * kept in saved state across recreation. The email and code can also come from a deep link, which
 * is read on create and on each new intent. Dialogs are fragments looked up by tag, so they
 * survive recreation and are never shown twice. Once the code is confirmed, the screen opens
 * vehicle selection and closes itself.
 */
package com.quaderix.plugshare.userregistration.confirmation;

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

import com.google.android.material.snackbar.Snackbar;
import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.core.ui.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.core.ui.widgets.PSProgressMessageDialogFragment;
import com.quaderix.plugshare.userregistration.R;
import com.quaderix.plugshare.userregistration.databinding.ActivityConfirmCodeBinding;
import com.quaderix.plugshare.vehiclemanagement.addvehicle.VehiclePickerActivity;

public class ConfirmCodeActivity extends AppCompatActivity implements ConfirmCodeContract.View {

  private static final String KEY_PASSWORD = "PASSWORD";
  private static final String TAG = "ConfirmCodeActivity";
  private static final String TAG_LOADING_DIALOG = "LOADING_DIALOG";
  private static final String TAG_MISMATCH_DIALOG = "MISMATCH_DIALOG";

  private ActivityConfirmCodeBinding binding;
  private ConfirmCodeContract.Presenter presenter;

  /**
   * Opens the screen with the password the user just entered, which prefills the password field.
   */
  public static void start(Context context, String userPassword) {
    Intent intent = new Intent(context, ConfirmCodeActivity.class);
    intent.putExtra(KEY_PASSWORD, userPassword);
    context.startActivity(intent);
  }

  @Override
  public void finishCodeConfirm() {
    finish();
  }

  @Override
  public void onCodeConfirmed() {
    // Posted to the UI thread because it shows a toast and starts an activity, yet it is called
    // from the presenter's confirmation callback.
    runOnUiThread(() -> {
      Toast.makeText(this, R.string.email_confirmed, Toast.LENGTH_SHORT).show();
      startActivity(new Intent(this, VehiclePickerActivity.class));
      finishCodeConfirm();
    });
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityConfirmCodeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Its constructor also requests the last known location.
    presenter = new ConfirmCodePresenter(
        this,
        BaseApplication.cognitoUserController,
        BaseApplication.plugShareRepository,
        BaseApplication.locationRepository);

    binding.toolbar.setNavigationOnClickListener(view -> {
      onBackPressed();
      BaseApplication.firebaseAnalytics.logEvent("join_email_verify_cancel", null);
    });

    String password = getIntent().getStringExtra(KEY_PASSWORD);
    binding.passwordTextField.setText(password);

    binding.nextButton.setOnClickListener(view -> onNextClicked());
    binding.resendCodeButton.setOnClickListener(view -> onResendCodeClicked());

    // A mismatch dialog restored by the fragment manager needs its callback again.
    PSErrorDialogFragment restoredMismatchDialog = (PSErrorDialogFragment)
        getSupportFragmentManager().findFragmentByTag(TAG_MISMATCH_DIALOG);
    if (restoredMismatchDialog != null) {
      restoredMismatchDialog.setCallback(this::finish);
    }

    // This runs after the presenter exists because the link's email is stored on it; start, called
    // from onResume, then compares that email with the signed-in user.
    parseUri(getIntent().getData());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A link that arrives while this screen is open updates the email and code. The onResume that
    // follows runs start again with the new email.
    parseUri(intent.getData());
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      // Puts back the password typed before recreation, replacing the one the intent set in
      // onCreate.
      binding.passwordTextField.setText(savedInstanceState.getString(KEY_PASSWORD));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so the email, prompt and resend button are recomputed each time.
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
  public void setEmailPromptVisible(boolean visible) {
    if (visible) {
      binding.prompt.setVisibility(View.VISIBLE);
    } else {
      binding.prompt.setVisibility(View.GONE);
    }
  }

  @Override
  public void setLoadingVisibility(boolean visible) {
    // Shows a loading dialog only if none with this tag exists, so repeated calls do not stack
    // dialogs.
    if (visible && getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) == null) {
      PSProgressMessageDialogFragment
          .newInstance(R.string.performing_request)
          .show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
    } else if (!visible) {
      DialogFragment progressDialog = (DialogFragment) getSupportFragmentManager()
          .findFragmentByTag(TAG_LOADING_DIALOG);
      if (progressDialog != null) {
        progressDialog.dismiss();
      }
    }
  }

  @Override
  public void setResendCodeButtonVisible(boolean visible) {
    if (visible) {
      binding.resendCodeButton.setVisibility(View.VISIBLE);
    } else {
      binding.resendCodeButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void showCodeConfirmError(String error) {
    runOnUiThread(() ->
        Toast.makeText(ConfirmCodeActivity.this, error, Toast.LENGTH_LONG).show());
  }

  @Override
  public void showMismatchedUserError() {
    PSErrorDialogFragment errorDialog = (PSErrorDialogFragment) getSupportFragmentManager()
        .findFragmentByTag(TAG_MISMATCH_DIALOG);
    // Reuses a dialog that is already shown or restored, and always resets its callback so closing
    // it finishes this screen.
    if (errorDialog == null) {
      errorDialog = PSErrorDialogFragment.newInstance(null,
          getString(R.string.email_mismatch));
      errorDialog.show(getSupportFragmentManager(), TAG_MISMATCH_DIALOG);
    }
    errorDialog.setCallback(this::finish);
  }

  private void onNextClicked() {
    BaseApplication.firebaseAnalytics.logEvent("join_email_verify", null);

    Editable email = binding.emailTextField.getText();
    Editable password = binding.passwordTextField.getText();
    Editable code = binding.codeTextField.getText();

    if (code != null) {
      // The presenter shows the loading dialog and replies through onCodeConfirmed or
      // showCodeConfirmError.
      presenter.confirmCode(this, email.toString(), password.toString(), code.toString());
    }
  }

  private void onResendCodeClicked() {
    BaseApplication.firebaseAnalytics.logEvent("join_email_resend", null);
    presenter.resendConfirmationCode();
    // The success snackbar appears as soon as the request is made, without waiting for a result.
    Snackbar.make(binding.getRoot(), R.string.resend_code_success_message, Snackbar.LENGTH_LONG)
        .show();
  }

  /**
   * Parse the URI to fill in the {@code binding.emailTextField} and
   * {@code binding.codeTextField}.
   *
   * @param uri incoming URI from deep link
   */
  private void parseUri(Uri uri) {
    // Intents without data, such as the one from start, leave the fields unchanged. A link that
    // lacks a parameter gives null for it, and a null email skips the mismatch check.
    if (uri == null) {
      return;
    }
    presenter.setEmailFromUri(uri.getQueryParameter("email"));
    binding.codeTextField.setText(uri.getQueryParameter("code"));
  }
}
