/*
 * Acts as a lazy factory that pulls MapMarkerBitmapCache out of the Koin scope tied to the given
 * component, using the stored qualifier and parameters.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.ComponentCallbacks
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class MapMarkerBitmapCacheResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    /**
     * Resolution happens only when this is called; the return type is Any, so the cache type must
     * be restored by a cast.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(MapMarkerBitmapCache::class, qualifier, parameters)
}
