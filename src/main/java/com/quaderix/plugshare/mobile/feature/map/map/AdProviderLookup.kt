/*
 * Acts as a zero-argument function that hands an AdProvider to its caller, typed as Any, so the
 * caller must cast the result.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.brarator.adprovider.AdProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AdProvider] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class AdProviderLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {

    /**
     * Each call repeats the lookup, and whether the same instance comes back depends on how the
     * Koin definition is declared.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            clazz = AdProvider::class, qualifier = qualifier, parameters = parameters
        )
    }
}
