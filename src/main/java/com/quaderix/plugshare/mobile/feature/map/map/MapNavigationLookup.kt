/*
 * Provides the map feature's navigation on demand: invoking the object runs a Koin lookup and
 * returns the result as Any.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.quaderix.plugshare.mobile.feature.map.MapFeatureNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [MapFeatureNavigation] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class MapNavigationLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {

    /**
     * Nothing is cached here, so every invocation resolves again and any failure to resolve
     * surfaces at call time, not at construction.
     */
    override fun invoke(): Any = callbacks.getKoinScope().get(
        clazz = MapFeatureNavigation::class, qualifier = qualifier, parameters = parameters
    )
}
