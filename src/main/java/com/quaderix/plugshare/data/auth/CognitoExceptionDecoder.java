/*
 * Turns exceptions from Cognito sign-in, sign-up and verification-code flows into localized,
 * user-facing error text. Checks run from top to bottom and the first match wins. It returns null
 * for a null exception or an AuthNavigationException; otherwise, when no specific type matches, it
 * returns the exception's own localized message.
 */
package com.quaderix.plugshare.data.auth;

import android.content.Context;

import androidx.annotation.Nullable;

import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthNavigationException;
import com.amazonaws.mobileconnectors.cognitoauth.exceptions.AuthServiceException;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException;
import com.amazonaws.services.cognitoidentityprovider.model.UserLambdaValidationException;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.quaderix.plugshare.R;

public class CognitoExceptionDecoder {
    @Nullable
    public static String decode(Context context, @Nullable Exception exception) {
        if (exception == null) return null;
        if (exception instanceof NotAuthorizedException) {
            return context.getString(R.string.error_invalid_username_password);
        }
        // Both the identity-provider and identity-pool NotAuthorizedException types give the same
        // invalid-credentials message.
        if (exception instanceof com.amazonaws.services.cognitoidentity.model.NotAuthorizedException) {
            return context.getString(R.string.error_invalid_username_password);
        }
        // A failure from a Lambda validation trigger is shown as "user already exists".
        if (exception instanceof UsernameExistsException || exception instanceof UserLambdaValidationException) {
            return context.getString(R.string.error_user_already_exists);
        }
        if (exception instanceof CodeMismatchException) {
            return context.getString(R.string.error_code_mismatch);
        }
        if (exception instanceof ExpiredCodeException) {
            return context.getString(R.string.error_code_expired);
        }
        if (exception instanceof PasswordResetRequiredException) {
            return context.getString(R.string.error_reset_password_required);
        }
        if (exception instanceof AuthNavigationException) {
            // No message is shown for this case.
            return null;
        }
        // Every AuthServiceException that reaches this point is shown as the social sign-in
        // email-exists error.
        if (exception instanceof AuthServiceException) {
            return context.getString(R.string.error_social_sign_in_email_exists);
        }
        // An IllegalStateException is reported with the same text as an expired code.
        if (exception instanceof IllegalStateException) {
            return context.getString(R.string.error_code_expired);
        }
        if (exception instanceof LimitExceededException) {
            return context.getString(R.string.error_too_many_attempts);
        }

        // This fallback is null when the exception carries no message, so callers must handle null
        // here as well.
        return exception.getLocalizedMessage();
    }
}
