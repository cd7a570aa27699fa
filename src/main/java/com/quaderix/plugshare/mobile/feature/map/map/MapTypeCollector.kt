/*
 * Copies each non-null emitted map type into the view model's main state; a null emission is
 * ignored, so the previous map type stays.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.quaderix.plugshare.mobile.domain.common.model.MapType

import kotlinx.coroutines.flow.FlowCollector

internal class MapTypeCollector(
    private val viewModel: MapViewModelImpl
) : FlowCollector<MapType?> {

    override suspend fun emit(value: MapType?) {
        value?.let { type ->
            viewModel.updateMainState {
                it.copy(mapType = type)
            }
        }
    }
}
