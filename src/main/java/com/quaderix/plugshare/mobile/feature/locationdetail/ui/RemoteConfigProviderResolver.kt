/*
 * Resolves RemoteConfigProvider on demand from the component's Koin scope, handing over the
 * optional qualifier and parameters without changing them.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.ComponentCallbacks
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class RemoteConfigProviderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    /**
     * Nothing is resolved until this runs; the value comes back as Any, so callers cast to the
     * provider type.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(RemoteConfigProvider::class, qualifier, parameters)
}
