/*
 * Builds the Koin-backed LocationDetailViewModelImpl for a fragment when invoked and keeps it in
 * the view model store of whatever owner ownerProducer returns. That owner therefore decides how
 * long the instance lives and who shares it. FragmentOwnerProvider is an owner producer that
 * returns the fragment itself.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    /**
     * Custom extras win when extrasProducer is given, otherwise the fragment's default creation
     * extras are used; the Koin scope always comes from the fragment, not from the owner.
     */
    override fun invoke(): ViewModel =
        resolveViewModel(
            vmClass = LocationDetailViewModelImpl::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
}
