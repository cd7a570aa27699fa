/*
 * Builds the "location accuracy submitted" event with one required property holding the answer's
 * string value.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Location Accuracy Submitted
 */
public class LocationAccuracySubmitted(
    locationAccuracyResponse: LocationAccuracyResponse,
) : BaseEvent() {
    init {
        eventType = "location accuracy submitted"
        eventProperties = mutableMapOf(
                "location_accuracy_response" to locationAccuracyResponse.value,
                            )
    }

    /**
     * YES is sent as "yes" and NO as "no".
     */
    public enum class LocationAccuracyResponse(public val `value`: String) {
        YES("yes"),
        NO("no"),
        ;
    }
}
