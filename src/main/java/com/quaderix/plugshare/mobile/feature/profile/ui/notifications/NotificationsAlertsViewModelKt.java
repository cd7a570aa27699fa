/*
 * Holds only a private default radius constant, measured in kilometres.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications;

public final class NotificationsAlertsViewModelKt {
   private static final double DEFAULT_RADIUS_KM = 16.09;
}
