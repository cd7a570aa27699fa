/*
 * Declares storage for user settings and one-time UI flags: the last map camera position, whether
 * permissions were asked, tooltip state per session and per location, map type, traffic and
 * color-blind mode. The camera-position and location-permission methods are suspend functions in
 * compiled form, taking a Continuation and returning Object; the other methods are plain
 * synchronous calls. Map type, traffic and color-blind mode each have a one-shot getter, a saver
 * and a Flow for observers.
 */
package com.quaderix.plugshare.mobile.domain.common.repository;

public abstract interface UserPreferences {
    
    /**
     * As a suspending getter, its value arrives through the continuation, and the Object return
     * may be the coroutine suspension marker rather than the position.
     */
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getLastMapCameraPosition(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super com.google.android.gms.maps.model.CameraPosition> continuation);
    
    /**
     * Completes by resuming the continuation with Unit.
     */
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object saveLastMapCameraPosition(@org.jetbrains.annotations.NotNull()
    com.google.android.gms.maps.model.CameraPosition cameraPosition, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object getLocationPermissionAsked(@org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super java.lang.Boolean> continuation);
    
    @org.jetbrains.annotations.Nullable()
    public abstract java.lang.Object saveLocationPermissionAsked(boolean asked, @org.jetbrains.annotations.NotNull()
    kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
    
    /**
     * Unlike the location-permission pair, this flag is written and read synchronously.
     */
    public abstract void saveUserAskedNotificationPermission(boolean asked);
    
    public abstract boolean userAskedNotificationPermission();
    
    public abstract boolean isSignedInUserShowingLdvCheckinTooltipThisSession();
    
    public abstract void setSignedInUserShowingLdvCheckinTooltipThisSession(boolean showingTooltipThisSession);
    
    public abstract long getSignedInUserLastShownLdvCheckInTooltipDate();
    
    /**
     * The date is a nullable Long, but the getter returns a primitive long, so the getter must map
     * a stored null to some number.
     */
    public abstract void saveSignedInUserLastShownLdvCheckInTooltipDate(@org.jetbrains.annotations.Nullable()
    java.lang.Long date);
    
    /**
     * The flag is keyed by location id, so each location is tracked on its own within a session.
     */
    public abstract boolean hasZeroLdvCheckinsTooltipShownThisSession(int locationId);
    
    public abstract void saveZeroLdvCheckinsTooltipShownThisSession(int locationId);
    
    @org.jetbrains.annotations.NotNull()
    public abstract com.quaderix.plugshare.mobile.domain.common.model.MapType getMapSettingType();
    
    public abstract void saveMapSettingType(@org.jetbrains.annotations.NotNull()
    com.quaderix.plugshare.mobile.domain.common.model.MapType mapType);
    
    /**
     * Emits values over time, while getMapSettingType returns only the current one.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.Flow<com.quaderix.plugshare.mobile.domain.common.model.MapType> watchMapSettingType();
    
    public abstract boolean getMapSettingTraffic();
    
    public abstract void saveMapSettingTraffic(boolean showTraffic);
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.Flow<java.lang.Boolean> watchShowSettingTraffic();
    
    public abstract boolean getColorBlindModeEnabled();
    
    public abstract void saveColorBlindMode(boolean colorBlindMode);
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.Flow<java.lang.Boolean> watchColorBlindModeEnabled();
}
