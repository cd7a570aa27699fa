package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * User viewed a Map screen. The app sub-platform property is only sent when it is not null.
 */
public class MapScreenViewed(
    platform: AppSubPlatform? = null,
) : BaseEvent() {
    init {
        eventType = "map screen viewed"
        // When platform is null the map is empty and the event has no properties. Otherwise it has
        // one, e.g. ANDROID_AUTO sent as "android auto".
        eventProperties = listOfNotNull(
            platform?.let { "app sub-platform" to it.value },
                ).toMap().toMutableMap()
    }

    public enum class AppSubPlatform(public val `value`: String) {
        CARPLAY("carplay"),
        ANDROID_AUTO("android auto"),
        ANDROID_AUTOMOTIVE("android automotive"),
        WATCH_APP("watch app"),
        ;
    }
}
