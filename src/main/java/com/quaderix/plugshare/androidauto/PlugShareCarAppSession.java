/*
 * Car app session that records Android Auto analytics properties across its lifecycle. onCreate
 * registers the two property configs with Monitoring. onStart marks Android Auto as active and
 * records the signed-in user's last vehicle, and onDestroy marks it inactive. Registration in
 * onCreate runs before any setProperties call, because onStart follows onCreate in the lifecycle.
 * Sign-in state and the last vehicle come from the Koin-provided CognitoUserController and
 * SharedPreferences.
 */
package com.quaderix.plugshare.androidauto;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.quaderix.plugshare.androidauto.monitoring.AndroidAutoLaunchVehicleMonitoringProperty;
import com.quaderix.plugshare.androidauto.monitoring.AndroidAutoMonitoringProperty;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.feature.autoui.BaseCarAppSession;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import org.koin.java.KoinJavaComponent;

public class PlugShareCarAppSession extends BaseCarAppSession {
    private static final String TAG = PlugShareCarAppService.class.getSimpleName();

    /**
     * Both dependencies are resolved from Koin when the session object is constructed, so Koin
     * must already be started when onCreateSession runs.
     */
    private final CognitoUserController cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
    private final SharedPreferences sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);

    /**
     * Set relevant AA monitoring properties
     */
    private void logAnalytics() {
        Monitoring.setProperties(new AndroidAutoMonitoringProperty(true));

        // A signed-out user gets no launch-vehicle property at all. A signed-in user with no User
        // object or no last vehicle gets the property with a null id, which the property stores as
        // "Not set".
        if (cognitoUserController.isSignedIn()) {
            User user = cognitoUserController.getUser();

            if (user != null) {
                UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, sharedPreferences);

                if (lastVehicle != null) {
                    Monitoring.setProperties(new AndroidAutoLaunchVehicleMonitoringProperty(lastVehicle.getVehicleBaseId()));
                } else {
                    Monitoring.setProperties(new AndroidAutoLaunchVehicleMonitoringProperty(null));
                }
            } else {
                Monitoring.setProperties(new AndroidAutoLaunchVehicleMonitoringProperty(null));
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);

        Monitoring.registerProperties(AndroidAutoMonitoringProperty.Config.INSTANCE, AndroidAutoLaunchVehicleMonitoringProperty.Config.INSTANCE);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);

        Monitoring.setProperties(new AndroidAutoMonitoringProperty(false));
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);

        logAnalytics();
    }
}
