/*
 * Holds the loading flag and whether submit is enabled, both false by default.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle

data class MainState(
        val isLoading: Boolean = false,

        val isSubmitEnabled: Boolean = false
)
