/*
 * Describes the analytics event for tapping a location in the recently viewed list, with an
 * Amplitude event object and a Firebase Analytics name. It has the same layout as the bookmarks
 * tap event, differing only in the event it reports.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks;

import com.amplitude.android.events.BaseEvent;
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationTappedFromRecentlyviewed;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecentlyViewedLocationTapped implements MonitoringEvent, AmplitudeMonitoringProvider.Event, FirebaseAnalyticsMonitoringProvider.Event {
   @NotNull
   private final BaseEvent amplitudeEvent;
   /**
    * Firebase Analytics event name for this tap, shared by every instance.
    */
   @NotNull
   private final String firebaseAnalyticsName = "bookmark_recentview_location";
   /**
    * Always null, so no parameter map goes with this event.
    */
   @Nullable
   private final Map<String, Object> firebaseAnalyticsParams = null;

   @Override
   @NotNull
   public BaseEvent getAmplitudeEvent() {
      return this.amplitudeEvent;
   }

   @Override
   @NotNull
   public String getFirebaseAnalyticsName() {
      return this.firebaseAnalyticsName;
   }

   @Override
   @Nullable
   public Map<String, Object> getFirebaseAnalyticsParams() {
      return this.firebaseAnalyticsParams;
   }

   /**
    * Each instance wraps its own newly built Amplitude event.
    */
   public RecentlyViewedLocationTapped() {
      this.amplitudeEvent = new LocationTappedFromRecentlyviewed();
   }
}
