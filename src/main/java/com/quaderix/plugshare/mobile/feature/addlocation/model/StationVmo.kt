/*
 * Bundles a station's outlets and network details into one parcelable value; outlets and networkId
 * have no defaults, so callers must pass them, even when networkId is null.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StationVmo(
    val id: Int? = null,
    val outlets: List<OutletVmo>,
    val networkId: Int?,
    val network: StationNetworkVmo? = null,
    val networkExtId: String? = null,
    val isPendingStation: Boolean = false
) : Parcelable
