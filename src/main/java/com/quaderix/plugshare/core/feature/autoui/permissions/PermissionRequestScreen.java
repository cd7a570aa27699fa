/*
 * Shows a message screen asking the driver to grant the car app's permissions, and on a tap made
 * while parked requests them through the CarContext. The permission list, the button label and a
 * phone hint all depend on the connection type read from the injected CarConnectionRepository:
 * AAOS gets the AAOS list and an allow label, while any other value gets the phone list and an
 * allow-on-phone label. Each granted or rejected permission is posted on the default EventBus, and
 * then the screen pops itself. Starting the screen also stores a preference flag.
 */
package com.quaderix.plugshare.core.feature.autoui.permissions;

import android.content.SharedPreferences;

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
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaderix.plugshare.core.feature.autoui.AndroidAutoConstants;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository;
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;
import com.quaderix.plugshare.core.feature.autoui.eventbus.CarAppPermissionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

/**
 * Asks for the permissions the car app needs and posts the result of each requested permission
 * as a {@link CarAppPermissionEvent}.
 */
public class PermissionRequestScreen extends Screen implements DefaultLifecycleObserver {
    private final SharedPreferences preferences;
    private final CarConnectionRepository carConnectionRepository;

    /**
     * The constructor is private, so instances come from create. Registering the screen as its own
     * lifecycle observer here is what makes onStart below run when the screen starts.
     */
    private PermissionRequestScreen(@NonNull CarContext carContext) {
        super(carContext);
        carConnectionRepository = KoinJavaComponent.get(CarConnectionRepository.class);
        preferences = KoinJavaComponent.get(SharedPreferences.class);

        getLifecycle().addObserver(this);
    }

    public static PermissionRequestScreen create(CarContext carContext) {
        return new PermissionRequestScreen(carContext);
    }

    /**
     * Posts to the default EventBus, so only subscribers registered there receive the result, with
     * one event per permission.
     */
    private void postCarAppPermissionEvent(final String permission, final boolean granted) {
        final CarAppPermissionEvent carAppPermissionEvent = new CarAppPermissionEvent(permission,
                granted);
        EventBus.getDefault().post(carAppPermissionEvent);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        final MessageTemplate.Builder messageTemplateBuilder = new MessageTemplate.Builder(
                getCarContext().getString(R.string.message_car_app_permission));
        messageTemplateBuilder.setIcon(new CarIcon.Builder(
                IconCompat.createWithResource(getCarContext(),
                        com.quaderix.plugshare.core.app.R.drawable.plugshare_logo)).build());

        // Wrapping the action in ParkedOnlyOnClickListener means the request runs only while the
        // car is parked.
        final ParkedOnlyOnClickListener parkedOnlyOnClickListener = ParkedOnlyOnClickListener.create(
                () -> {
                    // When the app is projected, the permission dialog appears on the phone, so
                    // this toast tells the driver to look there.
                    if (carConnectionRepository.getCarConnectionType()
                            .getValue() == CarConnectionType.PROJECTED) {
                        CarToast.makeText(getCarContext(), R.string.permission_opened_on_phone,
                                CarToast.LENGTH_LONG).show();
                    }

                    // The connection type is read again at tap time rather than when the template
                    // was built. A null or any non-AAOS value selects the phone list.
                    final List<String> requestedPermissions =
                            carConnectionRepository.getCarConnectionType()
                                    .getValue() == CarConnectionType.AAOS
                                    ? AndroidAutoConstants.REQUESTED_PERMISSIONS_AAOS
                                    : AndroidAutoConstants.REQUESTED_PERMISSIONS_AAP;
                    // The callback receives the requested permissions split into approved and
                    // rejected lists. The screen pops only after every event is posted, so it
                    // stays until the request completes.
                    getCarContext().requestPermissions(requestedPermissions,
                            (approvedPermissions, rejectedPermissions) -> {
                                for (final String approvedPermission : approvedPermissions) {
                                    postCarAppPermissionEvent(approvedPermission, true);
                                }
                                for (final String rejectedPermission : rejectedPermissions) {
                                    postCarAppPermissionEvent(rejectedPermission, false);
                                }
                                getScreenManager().pop();
                            });
                    // Asks the host for a new template right after the request starts; the screen
                    // itself is removed later by the callback's pop.
                    invalidate();
                });
        final String allowString;
        if (carConnectionRepository.getCarConnectionType()
                .getValue() == CarConnectionType.AAOS) {
            allowString = getCarContext().getString(R.string.allow);
        } else {
            allowString = getCarContext().getString(R.string.allow_on_phone);
        }
        // FLAG_PRIMARY is set only at car API level 4 or higher; older hosts get no flags.
        final Action allowPermissionAction = new Action.Builder().setTitle(allowString)
                .setFlags(getCarContext().getCarAppApiLevel() >= CarAppApiLevels.LEVEL_4 ? Action.FLAG_PRIMARY : 0)
                .setOnClickListener(parkedOnlyOnClickListener)
                .setBackgroundColor(CarColor.PRIMARY)
                .build();
        messageTemplateBuilder.addAction(allowPermissionAction);

        return messageTemplateBuilder.setHeaderAction(Action.APP_ICON)
                .setTitle(getCarContext().getString(R.string.title_car_app_permission))
                .build();
    }

    @Override
    public void onStart(@NonNull final LifecycleOwner owner) {
        // This runs on every start of the screen, including when it is first shown, so the flag is
        // stored whether or not the user taps allow.
        DefaultLifecycleObserver.super.onStart(owner);
        // Indicate that the user has acknowledged the requested permissions
        preferences.edit()
                .putBoolean("pref_key_permissions_acknowledged_001",
                        true)
                .apply();
    }
}
