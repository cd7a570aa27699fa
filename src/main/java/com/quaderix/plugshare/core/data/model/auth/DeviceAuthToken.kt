package com.quaderix.plugshare.core.data.model.auth

/**
 * OAuth2 Response model for a device auth token.
 */
data class DeviceAuthToken(
    var accessToken: String,
    var expiresIn: Int,
    var idToken: String,
    val refreshToken: String
) {
    // Instance method
    fun updateTokenFromRefresh(updatedToken: DeviceAuthToken){
        // refreshToken is a val and stays unchanged; only access, expiry and id tokens are
        // replaced.
        accessToken = updatedToken.accessToken
        expiresIn = updatedToken.expiresIn
        idToken = updatedToken.idToken
    }
}
