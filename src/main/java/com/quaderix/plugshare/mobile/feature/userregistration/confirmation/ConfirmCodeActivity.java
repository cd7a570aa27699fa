/*
 * Android screen that collects an email, a password and a confirmation code and hands them to a
 * ConfirmCodePresenter, which onCreate builds from Koin-provided dependencies and which drives the
 * screen back through the ConfirmCodeContract.View methods. The password arrives as an intent
 * extra and survives recreation through the saved-state bundle. The email and code can also arrive
 * as query parameters of the intent's data URI, both at creation and through onNewIntent.
 * presenter.start runs on every resume to fill in the email and to show or hide the prompt and the
 * resend button. On success the screen shows a toast, opens the vehicle picker and finishes.
 */
package com.quaderix.plugshare.mobile.feature.userregistration.confirmation;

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
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.mobile.feature.userregistration.ConfirmEmailCancelledEvent;
import com.quaderix.plugshare.mobile.feature.userregistration.ConfirmEmailNextButtonClickedEvent;
import com.quaderix.plugshare.mobile.feature.userregistration.ConfirmEmailResendButtonClickedEvent;
import com.quaderix.plugshare.mobile.feature.userregistration.R;
import com.quaderix.plugshare.mobile.feature.userregistration.databinding.ActivityConfirmCodeBinding;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

import org.koin.java.KoinJavaComponent;

public class ConfirmCodeActivity extends AppCompatActivity implements ConfirmCodeContract.View {

    /**
     * The same key serves as the intent-extra key in start and as the saved-state key in
     * onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String KEY_PASSWORD = "PASSWORD";
    private static final String TAG = "ConfirmCodeActivity";
    /**
     * Dialog tags let an existing dialog be found in the fragment manager after recreation, so it
     * is reused or dismissed rather than shown a second time.
     */
    private static final String TAG_LOADING_DIALOG = "LOADING_DIALOG";
    private static final String TAG_MISMATCH_DIALOG = "MISMATCH_DIALOG";

    private ActivityConfirmCodeBinding binding;
    private ConfirmCodeContract.Presenter presenter;

    /**
     * Resolved from Koin when the activity is constructed; only onCodeConfirmed uses it, to build
     * the intent for the next screen.
     */
    private final VehicleManagementFeatureNavigation vehicleManagementFeatureNavigation
            = KoinJavaComponent.get(VehicleManagementFeatureNavigation.class);

    /**
     * Splits the window insets among three views. The root gets bottom padding equal to the
     * keyboard (IME) height. The toolbar container takes the left, top and right system-bar and
     * cutout insets, and the scroll view takes the left, right and bottom ones, so each edge is
     * padded exactly once.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull final View v, @NonNull final WindowInsetsCompat insets) {
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                v.setPadding(0, 0, 0, ime.bottom);
                // Returning the insets unconsumed lets the toolbar container and scroll view
                // listeners below still receive them.
                return insets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull final View v, @NonNull final WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout());
                // Bottom padding stays 0 here because the scroll view takes the bottom inset.
                v.setPadding(bars.left, bars.top, bars.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull final View v, @NonNull final WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout());
                // The top is left to the toolbar container, so the scroll content is padded only
                // at the sides and the bottom.
                v.setPadding(bars.left, 0, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * Tracks the tap, then sends the email, password and code texts to the presenter. Nothing is
     * sent when the code field returns no Editable.
     */
    private void onNextClicked() {
        Monitoring.track(new ConfirmEmailNextButtonClickedEvent());
        final Editable emailEditable = binding.emailTextField.getText();
        final Editable passwordEditable = binding.passwordTextField.getText();
        final Editable codeEditable = binding.codeTextField.getText();
        if (codeEditable != null) {
            presenter.confirmCode(this, emailEditable.toString(), passwordEditable.toString(), codeEditable.toString());
        }
    }

    private void onResendCodeClicked() {
        Monitoring.track(new ConfirmEmailResendButtonClickedEvent());
        // resendConfirmationCode reports no result back, so the snackbar below appears right after
        // the request is made, without waiting for an outcome.
        presenter.resendConfirmationCode();
        Snackbar.make(binding.getRoot(), R.string.resend_code_success_message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Reads the "email" and "code" query parameters from a data URI. The email goes to the
     * presenter, which compares it with the signed-in user's email on the next start, and the code
     * fills the code field. A null URI changes nothing. Example: a URI ending in
     * ?email=x&code=1234 sets the presenter's link email to x and the code field to 1234.
     */
    private void parseUri(final Uri uri) {
        if (uri != null) {
            final String emailCode = uri.getQueryParameter("email");
            presenter.setEmailFromUri(emailCode);
            final String confirmCode = uri.getQueryParameter("code");
            binding.codeTextField.setText(confirmCode);
        }
    }

    /**
     * Starts the screen with the password stored under KEY_PASSWORD; onCreate copies it into the
     * password field.
     */
    public static void start(final Context context, final String password) {
        final Intent intent = new Intent(context, ConfirmCodeActivity.class);
        intent.putExtra(KEY_PASSWORD, password);
        context.startActivity(intent);
    }

    @Override
    public void finishCodeConfirm() {
        finish();
    }

    /**
     * The presenter calls this from the confirmation callback, so the UI work is posted to the
     * main thread. The screen finishes after starting the vehicle picker, so going back does not
     * return to the code screen.
     */
    @Override
    public void onCodeConfirmed() {
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.email_confirmed, Toast.LENGTH_SHORT).show();
            final Intent intent = vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(this);
            startActivity(intent);
            finishCodeConfirm();
        });
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before adjustInsets and before the presenter is created, since
        // both use its views. parseUri runs last because it needs the presenter and the code
        // field.
        binding = ActivityConfirmCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adjustInsets();
        final CognitoUserController controller = KoinJavaComponent.get(CognitoUserController.class);
        final PlugShareDataSource repository = KoinJavaComponent.get(PlugShareDataSource.class);
        final LocationDataSource locationDataSource = KoinJavaComponent.get(LocationDataSource.class);
        // The presenter asks for the last known location in its constructor, so one lookup starts
        // for each activity instance.
        this.presenter = new ConfirmCodePresenter(this, controller, repository, locationDataSource);
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            Monitoring.track(new ConfirmEmailCancelledEvent());
        });
        // This only reads the launching intent. After recreation, onRestoreInstanceState runs
        // later and overwrites the field with the saved value.
        final String password = getIntent().getStringExtra(KEY_PASSWORD);
        binding.passwordTextField.setText(password);
        binding.nextButton.setOnClickListener(v -> onNextClicked());
        binding.resendCodeButton.setOnClickListener(v -> onResendCodeClicked());
        // A mismatch dialog restored by the fragment manager needs its callback again.
        final PSErrorDialogFragment restoredMismatchDialog = (PSErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_MISMATCH_DIALOG);
        if (restoredMismatchDialog != null) {
            // finish is attached as the callback here, the same as in showMismatchedUserError.
            restoredMismatchDialog.setCallback(this::finish);
        }
        parseUri(getIntent().getData());
    }

    /**
     * Handles a new data URI delivered to an existing instance. The code field and the presenter's
     * link email are replaced, and the onResume that follows runs presenter.start to check the
     * email again.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        parseUri(intent.getData());
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Runs after onCreate, so the saved password replaces the one taken from the intent extra.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            binding.passwordTextField.setText(savedInstanceState.getString(KEY_PASSWORD));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the email, the prompt and the resend button always reflect
        // the current user and any link email, including one from onNewIntent.
        presenter.start();
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Taken from the field rather than the intent, so any edits to the password survive
        // recreation.
        outState.putString(KEY_PASSWORD, binding.passwordTextField.getText().toString());
    }

    @Override
    public void setEmail(final String email) {
        binding.emailTextField.setText(email);
    }

    @Override
    public void setEmailPromptVisible(final boolean visible) {
        // GONE rather than INVISIBLE, so a hidden prompt takes no layout space; the resend button
        // below works the same way.
        if (visible) {
            binding.prompt.setVisibility(View.VISIBLE);
        } else {
            binding.prompt.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the dialog by its tag, so repeated true calls show at most one dialog. A false call
     * dismisses whatever instance the fragment manager holds, including one restored after
     * recreation, and does nothing when there is none.
     */
    @Override
    public void setLoadingVisibility(final boolean visible) {
        if (visible && getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) == null) {
            final PSProgressMessageDialogFragment progressDialog = PSProgressMessageDialogFragment.newInstance(R.string.performing_request);
            progressDialog.show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
        } else if (!visible) {
            final DialogFragment progressDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void setResendCodeButtonVisible(final boolean visible) {
        if (visible) {
            binding.resendCodeButton.setVisibility(View.VISIBLE);
        } else {
            binding.resendCodeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCodeConfirmError(final String errorMessage) {
        // Posted to the main thread because the presenter calls this from the verification failure
        // callback.
        runOnUiThread(() -> Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show());
    }

    /**
     * Reuses a dialog already shown under this tag, or shows a new one. Either way it attaches
     * finish as the callback, so when the dialog runs its callback the screen closes.
     */
    @Override
    public void showMismatchedUserError() {
        PSErrorDialogFragment errorDialog = (PSErrorDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_MISMATCH_DIALOG);
        if (errorDialog == null) {
            errorDialog = PSErrorDialogFragment.newInstance(null, getString(R.string.email_mismatch));
            errorDialog.show(getSupportFragmentManager(), TAG_MISMATCH_DIALOG);
        }
        errorDialog.setCallback(this::finish);
    }
}
