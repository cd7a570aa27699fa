/*
 * Wraps a Koin lookup in a function object so the add-location navigation can be fetched on
 * demand, returned as Any for the caller to cast.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [AddLocationFeatureNavigation] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class AddLocationNavigationLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {

    /**
     * Qualifier and parameters are passed through unchanged, and Koin throws if no definition
     * matches the type and qualifier.
     */
    override fun invoke(): Any = callbacks.getKoinScope().get(
        clazz = AddLocationFeatureNavigation::class, qualifier = qualifier, parameters = parameters
    )
}
