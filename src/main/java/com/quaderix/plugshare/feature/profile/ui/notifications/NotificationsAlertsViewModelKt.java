/*
 * Holds a single private constant: the default radius, in kilometres.
 */
package com.quaderix.plugshare.feature.profile.ui.notifications;

public final class NotificationsAlertsViewModelKt {
    // 10 miles, in kilometres.
    private static final double DEFAULT_RADIUS_KM = 16.09;
}
