package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [UserRegistrationFeatureNavigation] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class UserRegistrationNavigationLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {

    /**
     * Resolution happens against the callbacks' scope at each call.
     */
    override fun invoke(): Any = callbacks.getKoinScope().get(
        clazz = UserRegistrationFeatureNavigation::class, qualifier = qualifier, parameters = parameters
    )
}
