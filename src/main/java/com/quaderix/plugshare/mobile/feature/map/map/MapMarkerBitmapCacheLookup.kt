/*
 * Packages a lookup of the marker bitmap cache as a no-argument function, returning Any so the
 * caller casts it to the cache type.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [MapMarkerBitmapCache] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class MapMarkerBitmapCacheLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {

    override fun invoke(): Any {
        // A null qualifier selects the unqualified definition, and parameters, when given, go to
        // that definition's factory.
        return callbacks.getKoinScope().get(
            clazz = MapMarkerBitmapCache::class, qualifier = qualifier, parameters = parameters
        )
    }
}
