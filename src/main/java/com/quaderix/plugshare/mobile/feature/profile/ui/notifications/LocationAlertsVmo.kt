/*
 * One location alert row: the id is returned on click, the name is shown.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

data class LocationAlertsVmo(
    val locationId: Int,
    val locationName: String,
)
