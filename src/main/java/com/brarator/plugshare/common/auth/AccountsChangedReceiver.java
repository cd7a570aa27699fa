/*
 * Reacts to account-removed and login-accounts-changed broadcasts. When no accounts of the app's
 * account type remain on the device, it enqueues a one-time AccountManagerSignOutWorker, which
 * clears the signed-in state.
 */
package com.brarator.plugshare.common.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.brarator.plugshare.common.BaseApplication;

public class AccountsChangedReceiver extends BroadcastReceiver {
    private final static String TAG = AccountsChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Depends on BaseApplication.onCreate having already set firebaseCrashlytics.
        BaseApplication.firebaseCrashlytics.log(TAG + "/onReceive: Intent - " + intent);

        Log.d(TAG, "onReceive: Intent = " + intent);

        if (AccountManager.ACTION_ACCOUNT_REMOVED.equals(intent.getAction()) ||
                AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION.equals(intent.getAction())) {
            AccountManager accountManager = AccountManager.get(context);
            Account[] accounts = accountManager.getAccountsByType(AccountManagerConstants.ACCOUNT_TYPE);

            // Sign-out is queued only when the list is empty. If any account of this type remains,
            // the broadcast has no effect beyond logging.
            if (accounts.length == 0) {
                OneTimeWorkRequest workRequest = OneTimeWorkRequest.from(AccountManagerSignOutWorker.class);
                WorkManager.getInstance(context).enqueue(workRequest);
            }
        }
    }
}
