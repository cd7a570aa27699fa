/*
 * Background job that signs the user out through the controller shared from BaseApplication and
 * logs the outcome of the callback to Crashlytics. doWork reports success as soon as it has
 * started the sign-out, so WorkManager does not retry it even when onFailure is reported later.
 */
package com.brarator.plugshare.common.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brarator.plugshare.common.BaseApplication;

public class AccountManagerSignOutWorker extends Worker {

    public AccountManagerSignOutWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        BaseApplication.cognitoUserController.signOut(getApplicationContext(), new CognitoUserController.SignOutCallback() {
            @Override
            public void onFailure() {
                BaseApplication.firebaseCrashlytics.log("AccountManagerSignOutWorker/doWork/signOut/onFailure");
            }

            @Override
            public void onSuccess() {
                BaseApplication.firebaseCrashlytics.log("AccountManagerSignOutWorker/doWork/signOut/onSuccess");
            }
        });

        return ListenableWorker.Result.success();
    }
}
