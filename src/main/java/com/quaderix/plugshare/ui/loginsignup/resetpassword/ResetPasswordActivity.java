/*
 * Runs the screen where a user finishes a password reset. It reads an email and a code from a
 * deep-link URI, collects a new password, and passes the resend and submit actions to a presenter,
 * which reports back through the View methods. onCreate builds the binding and the presenter
 * before parseUri runs, so the URI email reaches the presenter before onResume calls
 * presenter.start(). The progress dialog is found again by a fixed fragment tag so that a later
 * hide call can dismiss it. After a successful change, both the OK button and cancelling the
 * dialog open the map in a fresh task.
 */
package com.quaderix.plugshare.ui.loginsignup.resetpassword;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.databinding.ActivityResetPasswordBinding;
import com.quaderix.plugshare.mobile.feature.userregistration.PasswordPolicyTextWatcher;
import com.quaderix.plugshare.mobile.feature.userregistration.R;
import com.quaderix.plugshare.mobile.feature.userregistration.ResetPasswordScreenResendButtonClickedEvent;
import com.quaderix.plugshare.mobile.feature.userregistration.ResetPasswordScreenSubmitButtonClickedEvent;
import com.quaderix.plugshare.mobile.framework.ui.SystemWindowInsetExtensionsKt;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;
import com.quaderix.plugshare.mobile.framework.util.DeepLinkCreatorKt;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

public class ResetPasswordActivity extends AppCompatActivity implements ResetPasswordContract.View {

    /**
     * Shared by the show and dismiss branches of setLoadingDialogVisible; if the two ever use
     * different tags, the dismiss lookup finds nothing and the dialog stays up.
     */
    private static final String TAG_PERFORMING_REQUEST_DIALOG = "PERFORMING_REQUEST_DIALOG";

    private ActivityResetPasswordBinding binding;

    private ResetPasswordContract.Presenter presenter;

    private void adjustInsets() {
        // Adds the combined insets of the system bars, display cutout and keyboard to the margin
        // values the helper passes in, so the content sits clear of them. Returning CONSUMED stops
        // these insets from reaching child views.
        SystemWindowInsetExtensionsKt.doOnApplyWindowInsets(binding.getRoot(), (v, insets, padding, margin) -> {
            var innerPadding = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() |
                            WindowInsetsCompat.Type.displayCutout() |
                            WindowInsetsCompat.Type.ime()
            );

            var params = v.getLayoutParams();
            // Only layout params that support margins are adjusted; for any other type the insets
            // are still consumed but nothing moves.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                var marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.setMargins(
                        margin.getLeft() + innerPadding.left,
                        margin.getTop() + innerPadding.top,
                        margin.getRight() + innerPadding.right,
                        margin.getBottom() + innerPadding.bottom
                );

                v.setLayoutParams(marginParams);
            }

            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void openMap() {
        Intent mapIntent = DeepLinkCreatorKt.makeOpenMapIntent();
        // NEW_TASK together with CLEAR_TASK removes this screen and everything below it in the
        // task, so Back cannot return to the reset form.
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mapIntent);
    }

    private void parseUri(@Nullable Uri uri) {
        if (uri != null) {
            presenter.setEmailFromUri(uri.getQueryParameter("email"));
            binding.codeTextField.setText(uri.getQueryParameter("code"));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adjustInsets();

        // The presenter must exist before parseUri runs further down, because parseUri calls into
        // it.
        presenter = new ResetPasswordPresenter(this, KoinJavaComponent.get(CognitoUserController.class));

        binding.closeButton.setOnClickListener(v -> onBackPressed());

        binding.passwordTextField.addTextChangedListener(KoinJavaComponent.get(PasswordPolicyTextWatcher.class, null, () -> ParametersHolderKt.parametersOf(binding.password)));

        binding.resendCodeButton.setOnClickListener(v -> onResendCodeClicked());
        binding.submitButton.setOnClickListener(v -> onSubmitClicked());

        parseUri(getIntent().getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to an instance that already exists is parsed again here. onResume
        // follows, so start() shows the new email.
        parseUri(intent.getData());
    }

    @Override
    public void onPasswordChanged() {
        // Both OK and cancelling the dialog lead to openMap, so the user leaves this screen either
        // way.
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.message_dialog_reset_password_success)
                .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, (dialog, which) -> openMap())
                .setOnCancelListener(dialog -> openMap())
                .create()
                .show();
    }

    public void onResendCodeClicked() {
        Monitoring.track(new ResetPasswordScreenResendButtonClickedEvent());
        // The email field's text is passed to the presenter as the username for the reset request.
        presenter.sendResetPasswordRequest(this, binding.emailTextField.getText().toString());
    }

    @Override
    public void onResetPasswordRequestSentError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResetPasswordRequestSentSuccess() {
        // The success message reuses the error dialog widget, with a null title.
        PSErrorDialogFragment
                .newInstance(null, getString(R.string.message_dialog_forgot_password_success))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the email field is overwritten with the URI email each time,
        // even when that is null, and the mismatch check runs again.
        presenter.start();
    }

    public void onSubmitClicked() {
        Monitoring.track(new ResetPasswordScreenSubmitButtonClickedEvent());
        presenter.submitNewPassword(this,
                binding.emailTextField.getText().toString(),
                binding.passwordTextField.getText().toString(),
                binding.codeTextField.getText().toString()
        );
    }

    @Override
    public void setEmail(String email) {
        binding.emailTextField.setText(email);
    }

    @Override
    public void setLoadingDialogVisible(boolean visible) {
        if (visible) {
            PSProgressMessageDialogFragment
                    .newInstance(R.string.performing_request)
                    .show(getSupportFragmentManager(), TAG_PERFORMING_REQUEST_DIALOG);
        } else {
            DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_PERFORMING_REQUEST_DIALOG);
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    @Override
    public void showMismatchedUserError() {
        var errorDialogFragment = PSErrorDialogFragment.newInstance(null, getString(R.string.email_mismatch));
        // Dismissing the mismatch error closes this screen.
        errorDialogFragment.setCallback(ResetPasswordActivity.this::finish);
        errorDialogFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showPasswordError(String message) {
        // Posts the toast to the UI thread whatever thread calls in. The validation message is
        // inserted into the password-policy format string.
        runOnUiThread(() -> Toast.makeText(
                ResetPasswordActivity.this,
                getString(R.string.sign_in_error_password_policy_format, message),
                Toast.LENGTH_SHORT
        ).show());
    }

    @Override
    public void showSignInError(String message) {
        PSErrorDialogFragment errorDialogFragment = PSErrorDialogFragment.newInstance(null, message);
        // Hides the progress dialog again when the error dialog's callback fires. If the dialog is
        // already gone, the tag lookup returns null and nothing happens.
        errorDialogFragment.setCallback(() -> setLoadingDialogVisible(false));
        errorDialogFragment.show(getSupportFragmentManager(), null);
    }
}
