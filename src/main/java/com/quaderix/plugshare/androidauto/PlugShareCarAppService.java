/*
 * Entry point that the car host binds to. It decides which hosts may connect, and for each session
 * request it logs the start through Monitoring and returns a new PlugShareCarAppSession.
 */
package com.quaderix.plugshare.androidauto;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

public class PlugShareCarAppService extends CarAppService implements DefaultLifecycleObserver {
    private static final String TAG = "PlugShareCarAppService";

    @Override
    @NonNull
    public HostValidator createHostValidator() {
        // When the app's debuggable flag is set, every host is accepted. Otherwise only hosts
        // listed in the allowlist array resource pass validation.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        } else {
            return new HostValidator.Builder(getApplicationContext())
                    .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                    .build();
        }
    }

    @Override
    @NonNull
    public Session onCreateSession() {
        Monitoring.log("AAP app starting");
        return new PlugShareCarAppSession();
    }
}
