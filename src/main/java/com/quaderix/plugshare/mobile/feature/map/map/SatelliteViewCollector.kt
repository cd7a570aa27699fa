/*
 * Copies each non-null boolean emission into the main state's satellite-view flag; a null emission
 * is skipped, keeping the current setting.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import kotlinx.coroutines.flow.FlowCollector

internal class SatelliteViewCollector(
    private val viewModel: MapViewModelImpl
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        value?.let { enabled ->
            viewModel.updateMainState {
                it.copy(isSatelliteViewOn = enabled)
            }
        }
    }
}
