/*
 * Serves location alerts and contact preference updates by calling
 * ProfileNotificationsAlertsService directly, with no wrapping or mapping of requests or results.
 */
package com.quaderix.plugshare.core.data.feature.profile.remote

import com.quaderix.plugshare.core.data.api.ProfileNotificationsAlertsService
import com.quaderix.plugshare.core.data.model.LocationAlert

/**
 * Remote implementation for [ProfileNotificationsAlertsDataSource] data sourcing.
 */
class ProfileNotificationsAlertsRepository(
    private val profileNotificationsAlertsService: ProfileNotificationsAlertsService
) : ProfileNotificationsAlertsDataSource {
    override suspend fun getLocationAlerts(userId: Int): List<LocationAlert> =
        profileNotificationsAlertsService.getLocationAlerts(userId)

    /**
     * The body map is sent unchanged and any response is discarded, so this completes with Unit
     * whenever the service call returns without throwing.
     */
    override suspend fun updateContactPreferences(body: HashMap<String, Any>) {
        profileNotificationsAlertsService.updateContactPreferences(body)
    }
}
