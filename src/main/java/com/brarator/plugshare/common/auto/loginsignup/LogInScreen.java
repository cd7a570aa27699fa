/*
 * Runs a two-step sign-in on the car screen, an email form followed by a password form, switched
 * by the state field and redrawn through invalidate(). Input submitted in either form goes to
 * LogInViewModel, whose LiveData values, observed from onResume, move the screen to the password
 * step, redraw it on loading or error changes and end it on success. When created with an
 * AccountAuthenticatorResponse, the screen also reports to AccountManager: cancellation when
 * backing out of the email step, and an authenticator result bundle after a successful sign-in. On
 * success it shows a toast and pops back to the root screen.
 */
package com.brarator.plugshare.common.auto.loginsignup;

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
import com.brarator.plugshare.common.R;

// Log-in screen. Pushing this screen onto the stack will present the log-in experience to the user.
public class LogInScreen extends Screen implements DefaultLifecycleObserver {

    private static final String TAG = LogInScreen.class.getSimpleName();
    private final LogInViewModel viewModel;
    /**
     * Last password submitted on this screen, used as a fallback default when the view model holds
     * none.
     */
    private String password;
    /**
     * Last email submitted, stored even when validation rejects it, so the email form can be
     * refilled after an error or a back press.
     */
    private String email;

    /**
     * Selects which template onGetTemplate builds; the screen starts at the email step.
     */
    private State state = State.EMAIL;

    /**
     * Null when the screen was opened without an account-manager request; each use checks for null
     * first.
     */
    private final AccountAuthenticatorResponse authenticatorResponse;

    private LogInScreen(@NonNull CarContext carContext, AccountAuthenticatorResponse authenticatorResponse) {
        super(carContext);
        getLifecycle().addObserver(this);
        viewModel = new LogInViewModel(BaseApplication.cognitoUserController);
        this.authenticatorResponse = authenticatorResponse;

        // Tells AccountManager the request is still in progress while the user types, so the
        // caller keeps waiting for onResult or onError.
        if (authenticatorResponse != null) {
            authenticatorResponse.onRequestContinued();
        }

        // Back from the password step returns to the email step instead of leaving; only back from
        // the email step cancels any pending account request and pops the screen.
        OnBackPressedCallback onBackPressedCallback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        // Handle the back press, which takes us to back up the back stack.
                        if (state == State.EMAIL) {
                            if (authenticatorResponse != null) {
                                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
                            }
                            getScreenManager().pop();
                        } else {
                            // go back to the email entry
                            state = State.EMAIL;
                            invalidate();
                        }
                    }
                };
        // Registered with this screen as lifecycle owner, so the dispatcher drops the callback
        // when the screen is destroyed.
        getCarContext()
                .getOnBackPressedDispatcher()
                .addCallback(this, onBackPressedCallback);
    }

    /**
     * Plain entry used by LogInPromptScreen, with no account-manager response to report to.
     */
    public static LogInScreen create(CarContext carContext) {
        return new LogInScreen(carContext, null);
    }

    public static LogInScreen create(CarContext carContext, AccountAuthenticatorResponse response) {
        return new LogInScreen(carContext, response);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        switch (state) {
            case EMAIL:
                return getEmailLogInTemplate();
            case PASSWORD:
                return getPasswordTemplate();
            default:
                // Reached only if a State value is added without a matching template.
                throw new IllegalStateException("Invalid state: " + state);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Removing before observing keeps repeated resumes from stacking duplicate observers.
        // LiveData hands a newly active observer its latest value, so a resume after an email was
        // accepted calls showPasswordScreen again.
        viewModel.getEmail().removeObservers(this);
        viewModel.getSignInSuccess().removeObservers(this);
        viewModel.isLoading().removeObservers(this);
        viewModel.getErrorMessage().removeObservers(this);
        viewModel.getEmail().observe(this, this::showPasswordScreen);
        // A failed sign-in stays on the password step and redraws it, where the credential error
        // posted with the failure is shown.
        viewModel.getSignInSuccess().observe(this, success -> {
            if (success) {
               onSignInSuccess();
            } else {
                state = State.PASSWORD;
                invalidate();
            }
        });

        // Redraws so the password template picks up the new loading flag for its loading
        // indicator.
        viewModel.isLoading().observe(this, isLoading -> invalidate());

        // Null posts, made whenever input is accepted, cause no redraw here.
        viewModel.getErrorMessage().observe(this, errorMessageStringResId -> {
            if (errorMessageStringResId != null) {
                invalidate();
            }
        });
    }

    private Template getEmailLogInTemplate() {
        // The view model's email exists only after a valid address was accepted, and it takes
        // precedence over the raw email field below.
        String defaultValue = viewModel.getEmail().getValue();
        Integer errorMessage = viewModel.getErrorMessage().getValue();
        InputSignInMethod.Builder builder =  new InputSignInMethod.Builder(new InputCallback() {
            @Override
            public void onInputSubmitted(@NonNull String text) {
                onEmailEntered(text);
            }

            @Override
            public void onInputTextChanged(String text) {
                InputCallback.super.onInputTextChanged(text);
            }
        });
        builder.setHint(getCarContext().getString(R.string.hint_email))
                .setKeyboardType(InputSignInMethod.KEYBOARD_EMAIL)
                .setInputType(InputSignInMethod.INPUT_TYPE_DEFAULT);
        if (defaultValue != null) {
            // This happens when the screen comes back to the foreground
            builder.setDefaultValue(defaultValue);
        } else if (email != null) {
            // This happens when the user presses back from the password screen, we remember their last email input
            builder.setDefaultValue(email);
        }

        // Error ids come from the view model; for example, the entry abc fails the address pattern
        // and yields error_email.
        if (errorMessage != null) {
            builder.setErrorMessage(getCarContext().getString(errorMessage));
        }
        return new SignInTemplate.Builder(builder.build())
                .setHeaderAction(Action.BACK)
                .setTitle(getCarContext().getString(R.string.title_log_in_screen))
                .setInstructions(getCarContext().getString(R.string.instructions_log_in_email_screen))
                .build();
    }

    private Template getPasswordTemplate() {
        // The accepted email becomes the form title.
        String title = viewModel.getEmail().getValue();
        String defaultValue = viewModel.getPassword();
        Integer errorMessage = viewModel.getErrorMessage().getValue();
        InputSignInMethod.Builder builder = new InputSignInMethod.Builder(new InputCallback() {
            @Override
            public void onInputSubmitted(@NonNull String text) {
                onPasswordEntered(text);
            }

            @Override
            public void onInputTextChanged(String text) {
                InputCallback.super.onInputTextChanged(text);
            }
        });
        builder
                .setHint(getCarContext().getString(R.string.hint_password))
                .setInputType(InputSignInMethod.INPUT_TYPE_PASSWORD);
        if (defaultValue != null) {
            // This happens when the screen comes back to the foreground
            builder.setDefaultValue(defaultValue);
        } else if (this.password != null) {
            // Fall back to the user's last password input
            builder.setDefaultValue(this.password);
        }
        if (errorMessage != null) {
            builder.setErrorMessage(getCarContext().getString(errorMessage));
        }

        SignInTemplate.Builder signInTemplateBuilder = new SignInTemplate.Builder(builder.build());
        // The view model starts loading at false, so this check only guards an unset value.
        Boolean isLoading = viewModel.isLoading().getValue();
        if (isLoading != null) {
            signInTemplateBuilder.setLoading(isLoading);
        }

        return signInTemplateBuilder
                .setHeaderAction(Action.BACK)
                .setTitle(title)
                .setInstructions(getCarContext().getString(R.string.instructions_log_in_password_screen))
                .build();
    }

    private void onEmailEntered(String input) {
        email = input;
        viewModel.onEmailEntered(input);
    }

    private void onPasswordEntered(String input) {
        password = input;
        viewModel.onPasswordEntered(getCarContext(), input);
    }

    /**
     * The email argument goes unused; the view model already holds the address for the password
     * step and its title.
     */
    private void showPasswordScreen(String email) {
        state = State.PASSWORD;
        invalidate();
    }

    private void onSignInSuccess() {
        if (authenticatorResponse != null) {
            // Sets the car app's result to OK before the account-manager result is sent.
            getCarContext().setCarAppResult(Activity.RESULT_OK, null);

            // Any failure building the result is only logged, so the toast and popToRoot below
            // still run.
            try {
                Bundle result = BaseApplication.cognitoUserController.createAccountAuthenticatorResult();
                authenticatorResponse.onResult(result);
            } catch (Exception e) {
                Log.e(TAG, "onSignInSuccess/createAccountAuthenticatorResult: exception = ", e);
                e.printStackTrace();
            }

        }

        CarToast.makeText(getCarContext(), R.string.toast_logged_in, CarToast.LENGTH_SHORT).show();
        // Removes every screen above the root, including this one and any prompt that pushed it.
        getScreenManager().popToRoot();
    }

    private enum State {
        EMAIL,
        PASSWORD
    }
}
