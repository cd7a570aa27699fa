package com.quaderix.plugshare.core.data.model.auth

/**
 * OAuth2 Request model for a device auth code.
 */
data class DeviceAuthCodeConfirmation (
    val code: String,
    val authorize: Boolean = true
)
