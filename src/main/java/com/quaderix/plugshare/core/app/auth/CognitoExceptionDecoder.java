/*
 * Turns an exception raised through the Cognito libraries into a user-facing message taken from
 * the app's string resources. The instanceof checks run in order and the first match wins, so
 * moving a branch can change which message a type gets. An exception with no branch falls back to
 * its own localized message. A null exception or an AuthNavigationException gives null, and
 * callers must treat that as no message to show.
 */
package com.quaderix.plugshare.core.app.auth;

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
import com.quaderix.plugshare.core.app.R;

import javax.annotation.Nullable;

public class CognitoExceptionDecoder {
    @Nullable
    public static String decode(Context context, Exception e) {
        if (e == null) {
            return null;
        }

        // Both the identity provider and the identity pool variants of NotAuthorizedException map
        // to the same wrong-credentials message.
        if (e instanceof NotAuthorizedException ||
            e instanceof com.amazonaws.services.cognitoidentity.model.NotAuthorizedException) {
            return context.getString(R.string.error_invalid_username_password);
        }
        else if (e instanceof UsernameExistsException ||
                 e instanceof UserLambdaValidationException) {
            return context.getString(R.string.error_user_already_exists);
        }
        else if (e instanceof CodeMismatchException) {
            return context.getString(R.string.error_code_mismatch);
        }
        else if (e instanceof ExpiredCodeException) {
            return context.getString(R.string.error_code_expired);
        }
        else if (e instanceof PasswordResetRequiredException) {
            return context.getString(R.string.error_reset_password_required);
        }
        else if (e instanceof AuthNavigationException) {
            return null;
        }
        else if (e instanceof AuthServiceException) {
            return context.getString(R.string.error_social_sign_in_email_exists);
        }
        else if (e instanceof IllegalStateException) {
            return context.getString(R.string.error_code_expired);
        }
        else if (e instanceof LimitExceededException) {
            return context.getString(R.string.error_too_many_attempts);
        }
        else {
            // This fallback can itself be null when the exception carries no message.
            return e.getLocalizedMessage();
        }

    }
}
