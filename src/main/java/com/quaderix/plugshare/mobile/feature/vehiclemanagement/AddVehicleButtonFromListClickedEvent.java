/*
 * Describes one analytics event for the Firebase monitoring provider: it reports a fixed event
 * name and no extra parameters.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Analytics event that a user clicks the add vehicle button from the list
 * of their vehicles
 */
public final class AddVehicleButtonFromListClickedEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
   /**
    * Fixed for the class, so every instance reports the same event name.
    */
   private final @NotNull String firebaseAnalyticsName = "vehicle_start_list";

   /**
    * No code in this class assigns this field, so getFirebaseAnalyticsParams returns null for
    * every instance.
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
