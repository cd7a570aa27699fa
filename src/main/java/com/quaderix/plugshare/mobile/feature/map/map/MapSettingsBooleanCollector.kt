/*
 * Copies each non-null boolean emission into the main state's traffic-layer flag; a null emission
 * leaves the state unchanged.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import kotlinx.coroutines.flow.FlowCollector

internal class MapSettingsBooleanCollector(
    private val viewModel: MapViewModelImpl
) : FlowCollector<Boolean?> {

    override suspend fun emit(value: Boolean?) {
        value?.let { enabled ->
            viewModel.updateMainState {
                it.copy(isTrafficLayerEnabled = enabled)
            }
        }
    }
}
