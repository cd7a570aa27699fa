/*
 * Wraps the platform NotificationChannelGroup constructor so callers build a group from an id and
 * a display name.
 */
package com.quaderix.plugshare.ui.common;

import android.app.NotificationChannelGroup;

public final class ChannelGroupFactory {
    public static NotificationChannelGroup createChannelGroup(String groupId, CharSequence groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }
}
