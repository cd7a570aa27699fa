/*
 * Runs a two-step car sign-in: first an email entry, then a password entry. It renders one
 * SignInTemplate per step, chosen by the State field. Text submitted from each template goes to
 * LogInViewModel, and the screen reacts to the view model's LiveData by switching steps,
 * redrawing, or finishing. When opened with an AccountAuthenticatorResponse, it also reports
 * cancellation or the account result back to the AccountManager caller. Observers are attached on
 * the first onResume, after the back handler was registered in the constructor.
 */
package com.quaderix.plugshare.core.car.loginsignup;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.InputCallback;
import androidx.car.app.model.Template;
import androidx.car.app.model.signin.InputSignInMethod;
import androidx.car.app.model.signin.SignInTemplate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.core.car.R;

public class LogInScreen extends Screen implements DefaultLifecycleObserver {

    private static final String TAG = "LogInScreen";

    private String email;
    private String password;
    private final LogInViewModel viewModel;
    /**
     * Starts at the email step. The back handler and the view model observers move between steps,
     * and each change needs invalidate() so the host asks for a new template.
     */
    private State state = State.EMAIL;
    /**
     * Null when the screen was opened without an account request, so every call on it is guarded.
     */
    private final AccountAuthenticatorResponse authenticatorResponse;
    /**
     * Stops a later onResume from registering a second set of observers, which would run each
     * handler twice per update.
     */
    private boolean observersAdded;

    public static LogInScreen create(CarContext carContext) {
        return new LogInScreen(carContext, null);
    }

    public static LogInScreen create(CarContext carContext, AccountAuthenticatorResponse authenticatorResponse) {
        return new LogInScreen(carContext, authenticatorResponse);
    }

    private LogInScreen(@NonNull CarContext carContext, AccountAuthenticatorResponse authenticatorResponse) {
        super(carContext);
        getLifecycle().addObserver(this);
        this.viewModel = new LogInViewModel(BaseApplication.cognitoUserController);
        this.authenticatorResponse = authenticatorResponse;
        if (this.authenticatorResponse != null) {
            // Tells the waiting AccountManager caller that the request is still in progress while
            // the user types.
            this.authenticatorResponse.onRequestContinued();
        }
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back on the email step leaves the screen and, for an account request, reports it
                // as canceled. Back on the password step only returns to the email step.
                if (state == State.EMAIL) {
                    if (authenticatorResponse != null) {
                        authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
                    }
                    getScreenManager().pop();
                } else {
                    state = State.EMAIL;
                    invalidate();
                }
            }
        };
        // Passing the screen as lifecycle owner ties the callback to this screen's lifecycle.
        carContext.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        switch (state) {
            case EMAIL:
                return getEmailLogInTemplate();
            case PASSWORD:
                return getPasswordTemplate();
        }

        // Reached only if a State value has no case; it also gives the method a return path the
        // compiler accepts.
        throw new IllegalStateException("Invalid state: " + state);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        // The view model posts an email only after it passes validation, so a posted value moves
        // the user to the password step.
        viewModel.getEmail().observe(this, this::showPasswordScreen);
        viewModel.getSignInSuccess().observe(this, signInSuccess -> {
            if (signInSuccess) {
                onSignInSuccess();
            } else {
                // A failed sign-in keeps the password step and redraws, so the credentials error
                // posted with it can be shown.
                state = State.PASSWORD;
                invalidate();
            }
        });
        viewModel.isLoading().observe(this, isLoading -> invalidate());
        viewModel.getErrorMessage().observe(this, errMessageStringResId -> {
            // A null value only clears the message, so it does not force a redraw on its own.
            if (errMessageStringResId != null) {
                invalidate();
            }
        });
    }

    private Template getEmailLogInTemplate() {
        final String defaultEmail = viewModel.getEmail().getValue();

        final Integer errMessageStringResId = viewModel.getErrorMessage().getValue();
        final InputSignInMethod.Builder builder = new InputSignInMethod.Builder(new InputCallback() {
            @Override
            public void onInputSubmitted(@NonNull String text) {
                onEmailEntered(text);
            }
        }).setHint(getCarContext().getString(R.string.hint_email))
                .setKeyboardType(InputSignInMethod.KEYBOARD_EMAIL)
                .setInputType(InputSignInMethod.INPUT_TYPE_DEFAULT);

        // Prefers the last validated email. If there is none, it falls back to the raw text last
        // submitted here, so a rejected address comes back for editing.
        if (defaultEmail != null) {
            builder.setDefaultValue(defaultEmail);
        } else if (email != null) {
            builder.setDefaultValue(email);
        }

        if (errMessageStringResId != null) {
            builder.setErrorMessage(getCarContext().getString(errMessageStringResId));
        }

        return new SignInTemplate.Builder(builder.build())
                .setHeaderAction(Action.BACK)
                .setTitle(getCarContext().getString(R.string.title_log_in_screen))
                .setInstructions(getCarContext().getString(R.string.instructions_log_in_email_screen))
                .build();
    }

    private Template getPasswordTemplate() {
        final String defaultEmail = viewModel.getEmail().getValue();
        final String defaultPassword = viewModel.getPassword();
        final Integer errMessageStringResId = viewModel.getErrorMessage().getValue();
        final InputSignInMethod.Builder builder = new InputSignInMethod.Builder(new InputCallback() {
            @Override
            public void onInputSubmitted(@NonNull String text) {
                onPasswordEntered(text);
            }
        }).setHint(getCarContext().getString(R.string.hint_password));

        // Prefers the password held by the view model, then the one last submitted here, so a
        // failed attempt reopens with the same text.
        if (defaultPassword != null) {
            builder.setDefaultValue(defaultPassword);
        } else if (password != null) {
            builder.setDefaultValue(password);
        }

        if (errMessageStringResId != null) {
            builder.setErrorMessage(getCarContext().getString(errMessageStringResId));
        }

        builder.setInputType(InputSignInMethod.INPUT_TYPE_PASSWORD);
        SignInTemplate.Builder templateBuilder = new SignInTemplate.Builder(builder.build());
        Boolean loading = viewModel.isLoading().getValue();
        // The view model starts loading as false, so the spinner is set from the first password
        // template on.
        if (loading != null) {
            templateBuilder.setLoading(loading.booleanValue());
        }

        // Uses the validated email as the title, so the user sees which account the password is
        // for.
        return templateBuilder.setHeaderAction(Action.BACK)
                .setTitle(defaultEmail)
                .setInstructions(getCarContext().getString(R.string.instructions_log_in_password_screen))
                .build();

    }

    private void onEmailEntered(String email) {
        this.email = email;
        viewModel.onEmailEntered(email);
    }

    private void onPasswordEntered(String password) {
        this.password = password;
        viewModel.onPasswordEntered(getCarContext(), password);
    }

    private void onSignInSuccess() {
        // The result and authenticator callback are sent only for an account request. A failure
        // while building the Bundle is logged, and the user still gets the toast and is returned
        // to the root screen.
        if (authenticatorResponse != null) {
            getCarContext().setCarAppResult(Activity.RESULT_OK, null);
            try {
                Bundle result = BaseApplication.cognitoUserController.createAccountAuthenticatorResult();
                authenticatorResponse.onResult(result);
            } catch (Exception e) {
                Log.e(TAG, "onSignInSuccess/createAccountAuthenticatorResult: exception = ", e);
                e.printStackTrace();
            }
        }
        CarToast.makeText(getCarContext(), R.string.toast_logged_in, CarToast.LENGTH_SHORT).show();
        getScreenManager().popToRoot();
    }

    private void showPasswordScreen(String email) {
        // Switching state alone does not redraw; invalidate makes the host call onGetTemplate
        // again.
        state = State.PASSWORD;
        invalidate();
    }

    private enum State {
        EMAIL,
        PASSWORD
    }

}
