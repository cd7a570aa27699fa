/*
 * Provides the change-password screen. On creation it inflates the layout, takes a
 * CognitoUserController from Koin and builds a ChangePasswordPresenter around itself. Control then
 * passes back and forth: the submit button hands both typed passwords to the presenter, and the
 * presenter calls back into this activity's View methods to show the policy text, the spinner,
 * errors or success. Each resume asks the presenter to start, which refills the policy text.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.databinding.ActivityChangePasswordBinding;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

import org.koin.java.KoinJavaComponent;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePasswordContract.View {

    /**
     * The loading dialog is found again by this tag, so show and hide calls can reach a dialog the
     * FragmentManager has restored after the activity was recreated.
     */
    private static final String TAG_LOADING_DIALOG = "loading dialog";
    private ChangePasswordContract.Presenter presenter;
    private ActivityChangePasswordBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        CognitoUserController userController = KoinJavaComponent.get(CognitoUserController.class);
        presenter = new ChangePasswordPresenter(this, userController);

        setSupportActionBar(binding.toolbar);
        // Assumes the toolbar was accepted as the support action bar, so getSupportActionBar is
        // not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.submitButton.setOnClickListener((view) -> onSubmitClicked());
    }

    @Override
    public void onPasswordChanged() {
        Toast.makeText(this, R.string.password_changed, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the policy text is rebuilt each time the
        // screen returns to the foreground.
        presenter.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button and finishes this screen before the superclass
        // handles the event.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void setPasswordPolicy(String passwordPolicy) {
        binding.passwordPolicy.setText(passwordPolicy);
    }

    @Override
    public void showCognitoError(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoadingProgressSpinner(boolean visible) {
        // Checking for an existing dialog first means repeated calls with true show only one
        // dialog, and calls with false when none is showing do nothing.
        DialogFragment loadingDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
        if (visible) {
            if (loadingDialog == null) {
                loadingDialog = PSProgressMessageDialogFragment.newInstance(com.quaderix.plugshare.mobile.framework.ui.R.string.general_loading);
                loadingDialog.show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
            }
        }
        else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showPasswordError(String errorMessage) {
        // The validation message fills the argument of a format string resource, so the toast
        // wraps it in the policy-error wording.
        String format = getString(R.string.login_error_password_policy_format, errorMessage);
        Toast.makeText(this, format, Toast.LENGTH_SHORT).show();
    }

    private void onSubmitClicked() {
        // A text field without an inner EditText makes the tap do nothing, with no message and no
        // call to the presenter.
        if (binding.currentPasswordTextField.getEditText() == null
                || binding.newPasswordTextField.getEditText() == null) {
            return;
        }

        String currentPassword = binding.currentPasswordTextField.getEditText().getText().toString();
        String proposedPassword = binding.newPasswordTextField.getEditText().getText().toString();
        presenter.submitPasswordChange(this, currentPassword, proposedPassword);
    }
}
