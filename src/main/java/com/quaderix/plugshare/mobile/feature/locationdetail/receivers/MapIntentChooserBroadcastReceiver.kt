/*
 * Handles the broadcast sent after the user picks an app from a chooser. It reads the chosen
 * component from EXTRA_CHOSEN_COMPONENT and the location's tracking info from the TRACKING_INFO
 * extra. It reports the chosen app's package name to the repository for that location id, then
 * records a DirectionsTappedEvent. Exceptions are logged rather than propagated.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.receivers

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.common.android.getRequiredParcelableExtra
import com.quaderix.plugshare.core.data.PlugShareRepository
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.locationdetail.DirectionsTappedEvent
import org.koin.java.KoinJavaComponent

internal class MapIntentChooserBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val BROADCAST_GEO_INTENT_CHOOSER = 123

        /**
         * The sender must put the LocationTrackingInfo under this key, because onReceive reads it
         * back with the same constant.
         */
        const val KEY_TRACKING_INFO = "TRACKING_INFO"
    }

    /**
     * Koin resolves the repository lazily, on the first access to value inside onReceive.
     */
    private val plugShareRepository: Lazy<PlugShareRepository> =
        KoinJavaComponent.inject(PlugShareRepository::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        try {
            ((intent.extras?.getParcelableCompat(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java))).run {
                // If the extras or the chosen component are absent, the block is skipped: nothing
                // is posted and nothing is tracked.
                this?.let { chosenComponent ->
                    val trackingInfo = intent.getRequiredParcelableExtra(KEY_TRACKING_INFO, LocationTrackingInfo::class.java)
                    plugShareRepository.value.postLocationDirectionsRequest(
                        trackingInfo.id,
                        chosenComponent.packageName
                    )
                    // Tracking runs after the directions request is posted, so an exception from
                    // posting skips this event.
                    Monitoring.track(
                        DirectionsTappedEvent(
                            directionsApp = chosenComponent.packageName,
                            trackingInfo = trackingInfo
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Logging without rethrowing lets the receiver return normally whatever failed above.
            Monitoring.log(e)
        }
    }
}
