/*
 * Shows a message screen asking the driver to grant the car app's permissions, with one action
 * button. The constructor reads the connection type once from BaseApplication.aaosCarConnection,
 * and that flag picks the button text, whether a phone toast appears, and which permission list is
 * requested. When the host returns the result, each approved and each rejected permission is
 * posted on the default EventBus as a CarAppPermissionEvent, a preference flag is set to true, and
 * the screen pops itself.
 */
package com.quaderix.plugshare.core.car.permissions;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.core.car.AndroidAutoConstants;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.eventbus.CarAppPermissionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PermissionRequestScreen extends Screen {

    /**
     * True for an automotive-OS connection as read at construction; later changes to the static
     * field do not reach a screen that already exists.
     */
    private final boolean androidAutomotiveConnection;

    private PermissionRequestScreen(@NonNull CarContext carContext) {
        super(carContext);
        this.androidAutomotiveConnection = BaseApplication.aaosCarConnection;
    }

    public static PermissionRequestScreen create(CarContext carContext) {
        return new PermissionRequestScreen(carContext);
    }

    private void postCarAppPermissionEvent(String permission, boolean granted) {
        CarAppPermissionEvent event = new CarAppPermissionEvent(permission, granted);
        EventBus.getDefault().post(event);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        MessageTemplate.Builder builder = new MessageTemplate.Builder(
                getCarContext().getString(R.string.message_car_app_permission));
        builder.setIcon(new CarIcon.Builder(
                IconCompat.createWithResource(getCarContext(), R.drawable.plugshare_logo)).build());
        // ParkedOnlyOnClickListener makes the host run this handler only while the car is parked.
        ParkedOnlyOnClickListener click = ParkedOnlyOnClickListener.create(() -> {
            // When the connection is not automotive, a toast points the driver to the phone,
            // matching the allow-on-phone button text.
            if (!androidAutomotiveConnection) {
                CarToast.makeText(getCarContext(), R.string.permission_opened_on_phone,
                        CarToast.LENGTH_LONG).show();
            }
            List<String> permissions = androidAutomotiveConnection ? AndroidAutoConstants.REQUESTED_PERMISSIONS_AAOS
                    : AndroidAutoConstants.REQUESTED_PERMISSIONS_AAP;
            // The result callback runs later and posts approved permissions first, then rejected
            // ones, so listeners get one event for each permission in the result before the screen
            // is popped.
            getCarContext().requestPermissions(permissions,
                    (approved, rejected) -> {
                        for (String permission : approved) {
                            postCarAppPermissionEvent(permission, true);
                        }
                        for (String permission : rejected) {
                            postCarAppPermissionEvent(permission, false);
                        }
                        // Mark that permissions have been requested.
                        BaseApplication.preferences.edit()
                                .putBoolean("pref_key_permissions_acknowledged_001", true)
                                .apply();
                        // Pop this permissions screen away.
                        getScreenManager().pop();
                    });
            // invalidate runs right after the request is sent and before the callback, so the
            // template is rebuilt while the request is still pending.
            invalidate();
        });
        String actionText = androidAutomotiveConnection ? getCarContext().getString(R.string.allow) :
                getCarContext().getString(R.string.allow_on_phone);
        Action onClick = new Action.Builder()
                .setTitle(actionText)
                .setFlags(getCarContext().getCarAppApiLevel() >= 4 ? Action.FLAG_PRIMARY : 0)
                .setOnClickListener(click)
                .setBackgroundColor(CarColor.PRIMARY).build();
        builder.addAction(onClick);
        return builder.setHeaderAction(Action.APP_ICON)
                .setTitle(getCarContext().getString(R.string.title_car_app_permission))
                .build();
    }
}
