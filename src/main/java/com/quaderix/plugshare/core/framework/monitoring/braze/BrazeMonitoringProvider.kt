package com.quaderix.plugshare.core.framework.monitoring.braze

import android.annotation.SuppressLint
import android.util.Log
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.monitoring.provider.MonitoringProvider

private const val TAG = "BrazeMonitoringProvider"

/**
 * A [MonitoringProvider] that wraps the [Braze] SDK.
 */
@SuppressLint("LongLogTag")
class BrazeMonitoringProvider(
    val braze: Braze,
) : MonitoringProvider() {

    /**
     * The names of the properties that should be considered as “system properties” and that must
     * therefore also be applied to the current user upon [changeUser].
     */
    private val systemPropertyNames: MutableSet<String> = mutableSetOf()

    /**
     * The properties that have been considered as “system properties” and that must therefore also
     * be applied to the current user upon [changeUser].
     */
    private val systemProperties: MutableMap<String, Any> = mutableMapOf()

    override fun changeUser(userId: String) {

        // Switch users first: getCurrentUser() below must return the new user, or the system
        // properties would land on the previous one.
        braze.changeUser(userId)

        // Apply the system properties to the new user
        Log.v(TAG, "Applying system properties $systemProperties to current user")
        // Entries are only ever added or overwritten, so values from earlier users carry over to
        // every later user. If currentUser is null, nothing is applied.
        systemProperties.forEach { brazeProperty ->
            braze.currentUser?.setCustomAttribute(brazeProperty.key, brazeProperty.value)
        }
    }

    /**
     * Before [setProperties] can be called for a particular [MonitoringProperty] subclass,
     * [registerProperties] must be called to indicate which properties should be considered
     * “system properties” and that must therefore also be applied to the current user upon
     * [changeUser].
     */
    override fun registerProperties(configs: List<MonitoringProperty.Config>) {

        // Collect the names of the properties
        systemPropertyNames += configs.filter { !it.isUserProperty }
            .filterIsInstance<PropertyConfig>()
            .map { config -> config.brazePropertyName }
    }

    /**
     * Configs that don't implement this are skipped by registerProperties.
     */
    interface PropertyConfig {
        val brazePropertyName: String
    }

    /**
     * Properties that don't implement this are ignored by setProperties.
     */
    interface Property {
        val brazeProperty: Pair<String, Any>
    }

    override fun setProperties(
        propertiesWithConfig: List<Pair<MonitoringProperty, MonitoringProperty.Config>>,
    ) {
        propertiesWithConfig
            .map { (property, _) -> property }
            .filterIsInstance<Property>()
            .forEach { property ->
                val (key, value) = property.brazeProperty
                Log.v(TAG, "Setting property $key: $value")
                // Email goes through setEmail rather than a custom attribute, and is never stored
                // as a system property. A non-String value under this key falls through to a
                // custom attribute.
                if (key == BRAZE_EMAIL_PROPERTY_NAME && value is String) {
                    braze.currentUser?.setEmail(value)
                } else {
                    // A value is kept for reapplying only if its key was registered beforehand;
                    // the latest value per key wins.
                    braze.currentUser?.setCustomAttribute(key, value)

                    // Also track system properties
                    if (key in systemPropertyNames) systemProperties[key] = value
                }
            }
    }

    /**
     * Events that don't implement this are not tracked.
     */
    interface Event {
        val brazeName: String
        val brazeParams: Map<String, Any>
    }

    override fun track(event: MonitoringEvent) {
        (event as? Event)?.let {
            Log.v(TAG, "Tracking event ${it.brazeName}: ${it.brazeParams}")
            // An empty map logs the event without properties.
            if (it.brazeParams.isNotEmpty()) {
                braze.logCustomEvent(it.brazeName, BrazeProperties(it.brazeParams))
            } else {
                braze.logCustomEvent(it.brazeName)
            }
        }
    }

    /**
     * System properties are kept after sign-out and are applied to the next user on changeUser.
     */
    override fun userSignOut() {}

    companion object {
        const val BRAZE_EMAIL_PROPERTY_NAME = "email"
    }
}
