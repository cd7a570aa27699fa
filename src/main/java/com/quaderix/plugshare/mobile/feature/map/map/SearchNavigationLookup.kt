/*
 * Exposes search navigation as a no-argument function whose call looks it up in Koin and returns
 * it as Any.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [SearchFeatureNavigation] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class SearchNavigationLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {

    override fun invoke(): Any {
        // Passing a qualifier picks a named definition, and with a null qualifier and no matching
        // unqualified definition, Koin throws at this call.
        return callbacks.getKoinScope().get(
            clazz = SearchFeatureNavigation::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
