package com.quaderix.plugshare.core.data.model.auth

/**
 * OAuth2 Request model for a device auth token.
 */
data class DeviceAuthTokenRequest(
    val clientId: String,
    val deviceCode: String,
    val grantType: String = "urn:ietf:params:oauth:grant-type:device_code"
)
