/*
 * Lazily resolves an AdProvider from the supplied component's Koin scope, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.ComponentCallbacks
import com.brarator.adprovider.AdProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AdProviderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    /**
     * The lookup runs on each call, not at construction, and the result is typed Any, so callers
     * cast it back.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(AdProvider::class, qualifier, parameters)
}
