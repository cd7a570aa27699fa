/*
 * Shows a message asking the driver to grant car app permissions, with one Allow action that runs
 * only while parked. Tapping Allow requests a permission list chosen by connection type. When the
 * result arrives, one CarAppPermissionEvent per granted or rejected permission is posted to the
 * default EventBus, an acknowledgement flag is saved, and this screen pops itself. The connection
 * type also sets the button label and decides whether a toast points the driver to the phone.
 */
package com.brarator.plugshare.common.auto.permissions;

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
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.AndroidAutoConstants;
import com.brarator.plugshare.common.eventbus.CarAppPermissionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PermissionRequestScreen extends Screen {
    /**
     * Read once, when the screen is built. It controls the toast, the permission list and the
     * button label.
     */
    private final boolean androidAutomotiveConnection = BaseApplication.aaosCarConnection;

    private PermissionRequestScreen(@NonNull CarContext carContext) {
        super(carContext);
    }

    public static PermissionRequestScreen create(CarContext context) {
        return new PermissionRequestScreen(context);
    }

    /**
     * Each permission produces its own event, so subscribers receive one event for each permission
     * name.
     */
    private void postCarAppPermissionEvent(String permission, boolean granted) {
        CarAppPermissionEvent event = new CarAppPermissionEvent(permission, granted);
        EventBus.getDefault().post(event);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        MessageTemplate.Builder builder = new MessageTemplate.Builder(getCarContext().getString(R.string.message_car_app_permission));
        builder.setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.plugshare_logo)).build());

        // ParkedOnlyOnClickListener lets the host run this click handler only while the car is
        // parked.
        ParkedOnlyOnClickListener listener =
                ParkedOnlyOnClickListener.create(
                        () -> {
                            // The toast is shown only when aaosCarConnection is false, matching
                            // the allow_on_phone label.
                            if (!androidAutomotiveConnection) {
                                CarToast.makeText(getCarContext(), R.string.permission_opened_on_phone, CarToast.LENGTH_LONG).show();
                            }
                            List<String> requestedPermissions = androidAutomotiveConnection ? AndroidAutoConstants.REQUESTED_PERMISSIONS_AAOS : AndroidAutoConstants.REQUESTED_PERMISSIONS_AAP;
                            // The result callback runs only after the user answers the request,
                            // which may be long after this click handler returns.
                            getCarContext().requestPermissions(requestedPermissions,
                                    (granted, rejected) -> {
                                        for (String grantedPermission : granted) {
                                            postCarAppPermissionEvent(grantedPermission, true);
                                        }
                                        for (String rejectedPermission : rejected) {
                                            postCarAppPermissionEvent(rejectedPermission, false);
                                        }

                                        // The flag is set whatever the outcome, even when every
                                        // permission is rejected, so it records that the request
                                        // was answered.
                                        BaseApplication.preferences.edit().putBoolean(AndroidAutoConstants.PREF_KEY_PERMISSIONS_ACKNOWLEDGED, true).apply();

                                        // Removes this screen once the request is answered.
                                        getScreenManager().pop();
                                    });
                            // Runs right after the request is issued, before any result arrives,
                            // so the template is rebuilt.
                            invalidate();
                        });
        String allowStr = androidAutomotiveConnection ? getCarContext().getString(R.string.allow) : getCarContext().getString(R.string.allow_on_phone);
        builder.addAction(
                new Action.Builder()
                        .setTitle(allowStr)
                        .setFlags((getCarContext().getCarAppApiLevel() >= 4) ? Action.FLAG_PRIMARY : 0)
                        .setOnClickListener(listener)
                        .setBackgroundColor(CarColor.PRIMARY)
                        .build());

        return builder
                .setHeaderAction(Action.APP_ICON)
                .setTitle(getCarContext().getString(R.string.title_car_app_permission))
                .build();
    }
}
