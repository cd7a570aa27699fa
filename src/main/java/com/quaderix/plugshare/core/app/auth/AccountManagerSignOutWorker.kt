/*
 * Signs the current user out through CognitoUserController as a WorkManager job, logging which
 * callback fired to Monitoring.
 */
package com.quaderix.plugshare.core.app.auth

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

class AccountManagerSignOutWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val cognitoUserController: CognitoUserController
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        cognitoUserController.signOut(applicationContext, object : CognitoUserController.SignOutCallback {
            override fun onSuccess() {
                Monitoring.log("AccountManagerSignOutWorker/doWork/signOut/onSuccess")
            }

            override fun onFailure() {
                Monitoring.log("AccountManagerSignOutWorker/doWork/signOut/onFailure")
            }
        })
        // Success is returned whichever callback fires, so the work result never reflects a failed
        // sign-out.
        return Result.success()
    }
}
