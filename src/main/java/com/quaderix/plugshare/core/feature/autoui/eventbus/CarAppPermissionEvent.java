package com.quaderix.plugshare.core.feature.autoui.eventbus;

/**
 * Posted on the EventBus for each permission the car app asked for, granted or not.
 */
public class CarAppPermissionEvent {
    private final String permission;
    private final boolean granted;

    public CarAppPermissionEvent(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }
}
