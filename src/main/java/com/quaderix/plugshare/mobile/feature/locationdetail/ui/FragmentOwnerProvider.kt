/*
 * Supplies the wrapped fragment itself as the owner, so view models land in its store.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        fragment
}
