/*
 * Android account authenticator for the "plugshare.com" account type that allows at most one
 * account on the device. When no such account exists, addAccount returns an intent for the
 * sign-in/sign-up screen that carries the framework's response object; otherwise it returns an
 * unsupported-operation error. confirmCredentials and editProperties return null, and the
 * remaining operations throw UnsupportedOperationException.
 */
package com.quaderix.plugshare.data.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;

public class CognitoAuthenticator extends AbstractAccountAuthenticator {
    private static final String TAG = "CognitoAuthenticator";
    /**
     * Used to reach AccountManager and to build the sign-in intent.
     */
    private final Context context;

    public CognitoAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        Bundle result = new Bundle();
        // Existing accounts of this type are counted to enforce the one-account rule.
        Account[] accounts = AccountManager.get(context).getAccountsByType("plugshare.com");
        if (accounts.length == 0) {
            Intent intent = SignInSignUpActivity.newIntent(CognitoAuthenticator.this.context);
            // Attaching the response object lets the launched screen report the outcome back to
            // AccountManager.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }
        // With an account already present, the error code and message go back through
        // AccountManager to whoever asked to add an account.
        result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, "Only one account allowed");

        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        // Token requests are not served by this authenticator; any caller reaching it gets
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException();
    }
}
