/*
 * Immutable main screen state holding a single flag for an active charging session.
 */
package com.quaderix.plugshare.ui.main

data class MainState(
    val isChargingSessionActive: Boolean
)
