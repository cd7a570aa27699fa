package com.quaderix.plugshare.core.data.model.auth

/**
 * OAuth2 Response model for a device auth code.
 */
data class DeviceAuthCodeResponse (
    val deviceCode: String,
    val userCode: String,
    val verificationUri: String,
    val verificationUriComplete: String,
    val interval: Int,
    val expiresIn: Int
)
