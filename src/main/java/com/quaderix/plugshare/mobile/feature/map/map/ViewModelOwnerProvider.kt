package com.quaderix.plugshare.mobile.feature.map.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [fragment] itself as the ViewModelStoreOwner for [MapViewModelProvider].
 */
class ViewModelOwnerProvider(
    val fragment: Fragment
) : () -> ViewModelStoreOwner {
    /**
     * Scopes the view model to this fragment's store, not its activity's.
     */
    override fun invoke(): ViewModelStoreOwner = fragment
}
