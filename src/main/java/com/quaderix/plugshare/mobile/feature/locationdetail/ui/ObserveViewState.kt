/*
 * Feeds each view state into ViewStateCollector, suspending while collecting.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

internal suspend fun LocationDetailFragment.observeViewState() {
    viewModel.viewState.collect(
        collector = ViewStateCollector(fragment = this),
    )
}
