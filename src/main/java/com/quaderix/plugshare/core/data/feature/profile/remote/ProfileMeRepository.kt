/*
 * Serves ProfileMeDataSource by calling ProfileMeService, passing each call through executeApiCall
 * and returning what it yields.
 */
package com.quaderix.plugshare.core.data.feature.profile.remote

import com.quaderix.plugshare.core.data.api.ProfileMeService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.User

class ProfileMeRepository(
        private val profileMeService: ProfileMeService
) : ProfileMeDataSource {
    /**
     * Only the totalStations count of the response is kept, and the rest of the response object is
     * dropped.
     */
    override suspend fun getTotalStationCount(): Int = executeApiCall {
        profileMeService.getTotalStationCount()
    }.totalStations

    override suspend fun getUser(userId: Int): User = executeApiCall {
        profileMeService.getUser(userId)
    }

    override suspend fun getUserStatistics(userId: Int): User.Statistics = executeApiCall {
        profileMeService.getUserStatistics(userId)
    }
}
