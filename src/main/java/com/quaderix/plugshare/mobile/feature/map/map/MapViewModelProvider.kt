/*
 * Produces the map screen's view model as a ViewModel on demand, combining a store owner, optional
 * creation extras and the fragment's Koin scope into one Koin view-model resolution.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

/**
 * Resolves the [MapViewModelImpl] through Koin, using the store of the owner from [ownerProducer]
 * and the given creation extras, falling back to the fragment's default extras.
 */
@OptIn(KoinInternalApi::class)
class MapViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is asked for its store at every call, so a producer returning another owner
        // places the view model in that owner's store.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // If the store already holds a MapViewModelImpl under the same key, that instance is
        // returned instead of a new one being built.
        return resolveViewModel(
            vmClass = MapViewModelImpl::class,
            viewModelStore = viewModelStore,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
