/*
 * Treats each emitted subscription value as an ad-free subscription flag, where any non-null value
 * counts as active. Every emission reports that flag to monitoring. The view model's top ad
 * targeting and location-list ad position are recomputed only when the flag differs from the
 * stored one.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.quaderix.plugshare.core.app.monitoring.property.SubscriptionStatusProperty
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

import kotlinx.coroutines.flow.FlowCollector

internal class AdFreeSubscriptionCollector(
    private val viewModel: MapViewModelImpl
) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        val isAdFreeSubscriptionActive = value != null

        // Report the subscription status to monitoring.
        Monitoring.setProperties(
            SubscriptionStatusProperty(isAdFreeSubscriptionActive)
        )

        // Repeated emissions with the same status skip the ad rebuild, so the targeting map and
        // list position are not recreated needlessly.
        if (isAdFreeSubscriptionActive != viewModel.isUserSubscribedToAdFree) {
            viewModel.isUserSubscribedToAdFree = isAdFreeSubscriptionActive

            viewModel.updateMainState {
                it.copy(
                    topAdTargetingMap = if (!isAdFreeSubscriptionActive && !viewModel.isTopAdClosed) {
                        viewModel.createAdTargetingMap()
                    } else {
                        null
                    }
                )
            }

            // Being subscribed, a failed list-ad load or a closed list ad each clear the position
            // to null. Otherwise the position comes from remote config, and
            // updateLocationListAdvertisement then acts on the new value.
            viewModel.locationListAdPosition = if (
                isAdFreeSubscriptionActive ||
                viewModel.isLocationListAdLoadFailed ||
                viewModel.isLocationListAdClosed
            ) {
                null
            } else {
                viewModel.remoteConfig.mapLocationListAdPosition()
            }

            viewModel.updateLocationListAdvertisement()
        }
    }
}
