/*
 * Reacts to account-removed and login-accounts-changed broadcasts by checking whether any
 * AccountManager accounts of the "plugshare.com" type remain. When none are left, it hands the
 * Cognito sign-out to WorkManager as a one-time AccountManagerSignOutWorker request, so the
 * sign-out runs outside onReceive.
 */
package com.quaderix.plugshare.core.app.auth

import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.quaderix.plugshare.core.app.extensions.getTAG
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

class AccountsChangedReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Monitoring.log("${getTAG()}/onReceive: Intent - $intent")
        Log.d(getTAG(), "onReceive: Intent = $intent")
        // Broadcasts with any other action are only logged.
        if (intent.action == AccountManager.ACTION_ACCOUNT_REMOVED
            || intent.action == AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION
        ) {
            val accountManager = AccountManager.get(context)
            val accounts = accountManager.getAccountsByType("plugshare.com")
            // No account of this type left: sign the Cognito user out as well
            if (accounts.isEmpty()) {
                // Each qualifying broadcast enqueues a new, unnamed request, so repeated
                // broadcasts can queue several sign-outs.
                WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequest.Builder(AccountManagerSignOutWorker::class.java)
                        .build()
                )
            }
        }
    }
}
