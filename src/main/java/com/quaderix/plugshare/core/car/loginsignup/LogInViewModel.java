/*
 * Holds the sign-in form state for LogInScreen and runs the sign-in through CognitoUserController.
 * Email input is checked before it is accepted, and submitting the password starts the sign-in.
 * Results go out as LiveData values that the screen observes: loading, sign-in success, and an
 * error string resource id. Updates use postValue, so callbacks from the controller can report
 * from any thread.
 */
package com.quaderix.plugshare.core.car.loginsignup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.car.app.CarContext;
import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.quaderix.plugshare.core.car.R;

public class LogInViewModel {

    private final CognitoUserController userController;
    private final MutableLiveData<String> email;
    /**
     * Holds a string resource id, or null when no error should be shown.
     */
    private final MutableLiveData<Integer> errorMessageStringResId;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> signInSuccess;

    private String password;

    public LogInViewModel(CognitoUserController userController) {
        this.userController = userController;

        email = new MutableLiveData<>();
        errorMessageStringResId = new SingleLiveEvent<>();
        signInSuccess = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        // Set directly rather than posted, so the first template built already reads a non-null
        // loading value.
        loading.setValue(false);
    }

    private void logIn(Context context) {
        loading.postValue(true);
        // Uses the last email that passed validation in onEmailEntered.
        userController.signIn(context, email.getValue(), password, new CognitoUserController.SignInCallback() {
            @Override
            public void onSuccess(String accessToken) {
                // Both outcomes turn loading off; a failure also posts the credentials error that
                // the screen shows.
                loading.postValue(false);
                signInSuccess.postValue(true);
            }

            @Override
            public void onFailure(Exception exception) {
                loading.postValue(false);
                signInSuccess.postValue(false);
                errorMessageStringResId.postValue(R.string.error_credentials);
            }
        });
    }
    public MutableLiveData<String> getEmail() {
        return email;
    }

    public MutableLiveData<Integer> getErrorMessage() {
        return errorMessageStringResId;
    }

    public String getPassword() {
        return password;
    }

    public MutableLiveData<Boolean> getSignInSuccess() {
        return signInSuccess;
    }

    public MutableLiveData<Boolean> isLoading() {
        return loading;
    }

    public void onEmailEntered(String email) {
        // Empty or malformed text, checked against Android's email pattern, leaves the stored
        // email unchanged and posts only the email error. For example, "name@" fails and keeps the
        // user on the email step.
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            this.email.postValue(email);
            this.errorMessageStringResId.postValue(null);
        } else {
            this.errorMessageStringResId.postValue(R.string.error_email);
        }
    }

    public void onPasswordEntered(CarContext context, String password) {
        this.password = password;
        // Clears any earlier error before the new attempt, so an old message is not shown while
        // signing in.
        this.errorMessageStringResId.postValue(null);
        logIn(context);
    }
}
