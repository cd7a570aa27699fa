/*
 * Turns an exception from a Cognito sign-in or code flow into a localized message for the user.
 * The checks run in order and the first matching type wins. A null exception and an
 * AuthNavigationException both produce null, which means there is nothing to show. Types that are
 * not listed fall back to the exception's own localized message, which can itself be null.
 */
package com.brarator.plugshare.common.auth;

import android.content.Context;

import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthNavigationException;
import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.UserLambdaValidationException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.brarator.plugshare.common.R;

public class CognitoExceptionDecoder {
    public static String decode(Context context, Exception exception) {
        String errorText = null;

        if (null == exception) {
            errorText = null;
        } else if (exception instanceof NotAuthorizedException ||
                exception instanceof com.amazonaws.services.cognitoidentity.model.NotAuthorizedException) {
            // Covers the NotAuthorizedException types from both the identity provider package and
            // the identity package.
            errorText = context.getString(R.string.error_invalid_username_password);
        } else if (exception instanceof UsernameExistsException ||
                exception instanceof UserLambdaValidationException) {
            // A user-lambda validation failure is shown with the same "user already exists" text
            // as a duplicate username.
            errorText = context.getString(R.string.error_user_already_exists);
        } else if (exception instanceof CodeMismatchException) {
            errorText = context.getString(R.string.error_code_mismatch);
        } else if (exception instanceof ExpiredCodeException) {
            errorText = context.getString(R.string.error_code_expired);
        } else if (exception instanceof PasswordResetRequiredException) {
            errorText = context.getString(R.string.error_reset_password_required);
        } else if (exception instanceof AuthNavigationException) {
            // No error text for navigation exceptions
        } else if (exception instanceof AuthServiceException) {
            // Social sign-in email matches an existing account
            errorText = context.getString(R.string.error_social_sign_in_email_exists);
        } else if (exception instanceof IllegalStateException) {
            // An IllegalStateException is reported to the user with the expired-code message.
            errorText = context.getString(R.string.error_code_expired);
        } else if (exception instanceof LimitExceededException) {
            errorText = context.getString(R.string.error_too_many_attempts);
        } else {
            // Fallback for every other exception type.
            errorText = exception.getLocalizedMessage();
        }

        return errorText;
    }
}
