package com.quaderix.plugshare.core.data.users

import com.quaderix.plugshare.core.data.api.UsersService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.User

/**
 * Repository that delegates to [UsersService].
 */
class UsersRepository(
    private val usersService: UsersService
) {

    /**
     * Fetches a [User] by their [id].
     */
    suspend fun getUser(id: Int): User {
        // Runs through executeApiCall like the vehicle calls, so user and vehicle requests share
        // the same call handling.
        return executeApiCall { usersService.getUser(id) }
    }
}
