/*
 * Holds the state of the car sign-in form as LiveData for LogInScreen to observe: the accepted
 * email, a loading flag, an error string resource id and the sign-in result. onEmailEntered
 * validates the address and publishes either the address or an error. onPasswordEntered stores the
 * password and starts sign-in through CognitoUserController, whose callback posts the loading,
 * result and error values. postValue lets those values be published from any thread.
 */
package com.quaderix.plugshare.core.feature.autoui.loginsignup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.car.app.CarContext;
import androidx.lifecycle.MutableLiveData;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.SingleLiveEvent;
import com.quaderix.plugshare.core.feature.autoui.R;

public class LogInViewModel {

    private final CognitoUserController userController;
    private final MutableLiveData<String> email;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Integer> errorMessageStringResId;
    private final MutableLiveData<Boolean> signInSuccess;
    private String password;

    public LogInViewModel(CognitoUserController userManager) {
        this.userController = userManager;
        email = new MutableLiveData<>();
        errorMessageStringResId = new SingleLiveEvent<>();
        signInSuccess = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        // Starts as false so isLoading().getValue() is not null before the first sign-in.
        loading.setValue(false);
    }

    private void logIn(Context context) {
        loading.postValue(true);
        // Signs in with the email accepted by onEmailEntered and the password just stored.
        userController.signIn(context, email.getValue(), password, new CognitoUserController.SignInCallback() {
            @Override
            public void onFailure(Exception e) {
                // On failure the loading flag is cleared, the result is false and a credential
                // error is published for the password step.
                loading.postValue(false);
                signInSuccess.postValue(false);
                errorMessageStringResId.postValue(R.string.error_credentials);
            }

            @Override
            public void onSuccess(String emailAddress) {
                loading.postValue(false);
                signInSuccess.postValue(true);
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

    public void onEmailEntered(String emailAddress) {
        // Empty text, or text that does not match Android's EMAIL_ADDRESS pattern such as "bob@",
        // yields an error and leaves the stored email unchanged.
        if (TextUtils.isEmpty(emailAddress) || !Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            errorMessageStringResId.postValue(R.string.error_email);
        } else {
            email.postValue(emailAddress);
            // Clears any earlier error once a valid address is accepted.
            errorMessageStringResId.postValue(null);
        }
    }

    public void onPasswordEntered(CarContext context, String password) {
        // The password is not checked here; any submitted text goes straight to sign-in.
        this.password = password;
        errorMessageStringResId.postValue(null);
        logIn(context);
    }
}
