/*
 * Turns a Koin lookup of the location-detail navigation into a callable with no arguments,
 * returning an untyped result that callers cast back.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.ComponentCallbacks
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [LocationDetailFeatureNavigation] from the Koin scope of [callbacks].
 */
@OptIn(KoinInternalApi::class)
class LocationDetailNavigationLookup(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        // The scope is fetched again on every call rather than stored, so the lookup follows
        // whatever scope the component has at that moment.
        return callbacks.getKoinScope()
            .get(clazz = LocationDetailFeatureNavigation::class, qualifier = qualifier, parameters = parameters)
    }
}
