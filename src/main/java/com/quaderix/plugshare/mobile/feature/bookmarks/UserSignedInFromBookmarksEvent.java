/*
 * Describes the analytics event for a sign-in that starts from the bookmarks screen. It implements
 * only the Firebase Analytics event interface, so it has no Amplitude form.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks;

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent;
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserSignedInFromBookmarksEvent implements MonitoringEvent, FirebaseAnalyticsMonitoringProvider.Event {
   @NotNull
   private final String firebaseAnalyticsName = "bookmark_createaccount_bookmark";
   /**
    * Always null, so the event is sent with its name and no parameter map.
    */
   @Nullable
   private final Map<String, Object> firebaseAnalyticsParams = null;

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
}
