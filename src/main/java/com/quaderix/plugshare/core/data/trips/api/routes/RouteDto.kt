/*
 * One computed route whose fields are all nullable, so each must be checked before use.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class RouteDto(
    val description: String?,
    val distanceMeters: Int?,
    val duration: String?,
    val polyline: RoutePolylineDto?,
    val routeLabels: List<String>?
) {
    /**
     * Label string that may appear in routeLabels.
     */
    companion object {
        const val ROUTE_LABEL_DEFAULT = "DEFAULT_ROUTE"
    }
}
