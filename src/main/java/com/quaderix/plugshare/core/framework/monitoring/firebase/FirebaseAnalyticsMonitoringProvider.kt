/*
 * Forwards monitoring calls to Firebase Analytics: user IDs go to setUserId, properties that
 * implement Property become user properties, and events that implement Event are logged with their
 * parameters copied into a Bundle. registerProperties must run before userSignOut for a property
 * to be cleared, because sign-out only nulls the names registration has collected. setProperties
 * sends any Property whether or not it was registered. Properties, configs and events that do not
 * implement the nested interfaces are ignored.
 */
package com.quaderix.plugshare.core.framework.monitoring.firebase

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.monitoring.provider.MonitoringProvider

private const val TAG = "FirebaseAnalyticsMonitoringProvider"

/**
 * createBundle is a constructor parameter so that a different Bundle factory can be passed in, and
 * it is called once per tracked event that has parameters.
 */
@SuppressLint("LongLogTag")
class FirebaseAnalyticsMonitoringProvider @JvmOverloads constructor(
    private val analytics: FirebaseAnalytics,
    private val createBundle: () -> Bundle = { Bundle() },
) : MonitoringProvider() {

    // Names are kept in a set, so registering the same name twice keeps one entry; names are never
    // removed, so every sign-out clears all of them.
    private val userPropertyNames: MutableSet<String> = mutableSetOf()

    override fun changeUser(userId: String) {
        analytics.setUserId(userId)
    }

    override fun registerProperties(configs: List<MonitoringProperty.Config>) {
        // Only configs flagged as user properties that also implement PropertyConfig contribute a
        // name; all other configs are skipped.
        val userPropertyNames = configs.filter { it.isUserProperty }
            .filterIsInstance<PropertyConfig>()
            .map { it.firebaseAnalyticsPropertyName }
        Log.v(TAG, "Registering $userPropertyNames")
        // The local list shadows the field, so this. is needed here; the new names merge with
        // those from earlier calls.
        this.userPropertyNames += userPropertyNames
    }

    override fun setProperties(
        propertiesWithConfig: List<Pair<MonitoringProperty, MonitoringProperty.Config>>,
    ) {
        propertiesWithConfig.map { (property, _) -> property }
            .filterIsInstance<Property>()
            .forEach { property ->
                val (propertyName, propertyValue) = property.firebaseAnalyticsProperty
                Log.v(TAG, "Setting property $propertyName: $propertyValue")
                // A null value is passed through unchanged, and Firebase Analytics treats it as
                // clearing that user property.
                analytics.setUserProperty(
                    /* name = */ propertyName,
                    /* value = */ propertyValue,
                )
            }
    }

    override fun track(event: MonitoringEvent) {
        (event as? Event)?.let {
            Log.v(TAG, "Tracking event ${it.firebaseAnalyticsName}: ${it.firebaseAnalyticsParams}")
            // A missing or empty parameter map gives a null bundle, so for params null or {} the
            // event is logged as logEvent(name, null).
            val parameters: Bundle? = it.firebaseAnalyticsParams?.takeIf { it.isNotEmpty() }
                ?.let { params ->
                    val bundle = createBundle()
                    params.forEach {
                        val key = it.key
                        // Booleans are sent as "true"/"false" strings, Int is widened to Long, and
                        // Float to Double. A null value is skipped; any other type throws before
                        // logEvent, so the whole event is dropped.
                        when (val value = it.value) {
                            null -> Unit
                            is String -> bundle.putString(/* key = */ it.key, /* value = */ value)
                            is Boolean -> bundle.putString(
                                /* key = */ it.key,
                                /* value = */ value.toString(),
                            )

                            is Int -> bundle.putLong(/* key = */ it.key, /* value = */ value.toLong())
                            is Long -> bundle.putLong(/* key = */ it.key, /* value = */ value)
                            is Float -> bundle.putDouble(
                                /* key = */ it.key,
                                /* value = */ value.toDouble(),
                            )

                            is Double -> bundle.putDouble(/* key = */ it.key, /* value = */ value)
                            else -> throw IllegalArgumentException("Unsupported value type for event property $key")
                        }
                    }
                    bundle
                }
            // This is reached only after every parameter has converted; an unsupported value
            // throws out of track to its caller instead.
            analytics.logEvent(
                /* name = */ it.firebaseAnalyticsName,
                /* bundle = */ parameters,
            )
        }
    }

    override fun userSignOut() {

        // Clear all the properties recorded against the user
        Log.v(TAG, "Clearing user properties $userPropertyNames}")
        // Only registered user-property names are cleared; properties that were set without being
        // registered keep their values.
        userPropertyNames.forEach { propertyName ->
            analytics.setUserProperty(
                /* name = */ propertyName,
                /* value = */ null,
            )
        }

        // Reset the user's ID
        analytics.setUserId(null)
    }

    // Read by registerProperties to learn the Firebase Analytics name of a user property.
    interface PropertyConfig {
        val firebaseAnalyticsPropertyName: String
    }

    // A name-to-value pair; a null value clears that property in Firebase Analytics.
    interface Property {
        val firebaseAnalyticsProperty: Pair<String, String?>
    }

    // Parameter values must be String, Boolean, Int, Long, Float, Double or null for track to
    // succeed.
    interface Event {
        val firebaseAnalyticsName: String
        val firebaseAnalyticsParams: Map<String, Any?>?
    }
}
