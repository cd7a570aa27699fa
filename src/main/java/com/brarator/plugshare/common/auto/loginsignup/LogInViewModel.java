/*
 * Holds the sign-in data for LogInScreen and runs the input checks and the sign-in call. Email
 * entry is matched against the platform email pattern, and a valid address is posted to the email
 * LiveData, which the screen treats as the cue to show the password step. Password entry clears
 * the error and calls the user controller's signIn with the stored email. Loading stays raised
 * until the callback answers, which then posts success or failure, with an error string id on
 * failure.
 */
package com.brarator.plugshare.common.auto.loginsignup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.car.app.CarContext;
import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.util.SingleLiveEvent;

public class LogInViewModel {

    private final CognitoUserController userController;
    private final MutableLiveData<String> email;
    /**
     * Holds a string resource id or null; built as a SingleLiveEvent but exposed as
     * MutableLiveData.
     */
    private final MutableLiveData<Integer> errorMessageStringResId;
    /**
     * Kept as a plain field rather than LiveData, read back by the screen to refill the password
     * form.
     */
    private String password;
    private final MutableLiveData<Boolean> signInSuccess;
    private final MutableLiveData<Boolean> loading;

    public LogInViewModel(CognitoUserController cognitoUserController) {
        userController = cognitoUserController;
        email = new MutableLiveData<>();
        errorMessageStringResId = new SingleLiveEvent<>();
        signInSuccess = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        // Starts false so the first read of isLoading is not null.
        loading.setValue(false);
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

    public void onEmailEntered(String emailInput) {
        // Null or empty input and text such as name@ both post error_email and leave the email
        // value unchanged.
        if (TextUtils.isEmpty(emailInput) || !Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
            errorMessageStringResId.postValue(R.string.error_email);
        } else {
            // postValue delivers on the main thread later, so observers see the new email and the
            // cleared error only after this call returns.
            this.email.postValue(emailInput);
            this.errorMessageStringResId.postValue(null);
        }
    }

    public void onPasswordEntered(CarContext context, String password) {
        this.password = password;
        errorMessageStringResId.postValue(null);
        logIn(context);
    }

    private void logIn(Context context) {
        loading.postValue(true);
        // Reads the email accepted in the earlier step; if none was accepted, null is passed.
        userController.signIn(context, email.getValue(), password, new CognitoUserController.SignInCallback() {
            @Override
            public void onFailure(Exception error) {
                loading.postValue(false);
                signInSuccess.postValue(false);
                errorMessageStringResId.postValue(R.string.error_credentials);
            }

            @Override
            public void onSuccess(String accessToken) {
                loading.postValue(false);
                signInSuccess.postValue(true);
            }
        });
    }
}
