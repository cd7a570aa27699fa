/*
 * Represents one analytics event for the Firebase provider, carrying a constant name and no
 * parameters.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Analytics event that a user clicks the manage vehicles button
 */
public final class ManageVehiclesButtonClickedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
   /**
    * The same name is reported by every instance of this event.
    */
   private final @NotNull String firebaseAnalyticsName = "vehicle_manage";

   /**
    * Nothing in this class ever sets it, so the params getter always returns null.
    */
   private @Nullable Map<String, Object> firebaseAnalyticsParams;

   @Override
   public @NotNull String getFirebaseAnalyticsName() {
      return this.firebaseAnalyticsName;
   }

   @Override
   public @Nullable Map<String, Object> getFirebaseAnalyticsParams() {
      return this.firebaseAnalyticsParams;
   }
}
