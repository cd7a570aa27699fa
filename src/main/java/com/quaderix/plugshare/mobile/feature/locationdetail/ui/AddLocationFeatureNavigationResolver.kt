/*
 * Resolves AddLocationFeatureNavigation from the Koin scope of the given component callbacks,
 * deferring the lookup until the function object is invoked, with qualifier and parameters
 * forwarded as given.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.ComponentCallbacks
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class AddLocationFeatureNavigationResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    /**
     * The result is typed Any, so the caller must cast it to the navigation type.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(AddLocationFeatureNavigation::class, qualifier, parameters)
}
