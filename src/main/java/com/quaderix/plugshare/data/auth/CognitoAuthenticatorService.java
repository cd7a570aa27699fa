/*
 * Gives the system the binder of a new CognitoAuthenticator on each bind, so the account framework
 * can reach the authenticator.
 */
package com.quaderix.plugshare.data.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class CognitoAuthenticatorService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new CognitoAuthenticator(this).getIBinder();
    }
}
