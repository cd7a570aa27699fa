package com.quaderix.plugshare.core.framework.monitoring.amplitude

import android.annotation.SuppressLint
import android.util.Log
import com.amplitude.android.Amplitude
import com.amplitude.android.events.BaseEvent
import com.amplitude.core.events.Identify
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.core.framework.monitoring.provider.MonitoringProvider

/**
 * [MonitoringProvider] implementation for Amplitude.
 */
@SuppressLint("LongLogTag")
class AmplitudeMonitoringProvider @JvmOverloads constructor(
  private val amplitude: Amplitude,
  private val createIdentify: () -> Identify = { Identify() },
) : MonitoringProvider() {
  /**
   * Set of registered properties meant to be user properties (properties that are associated
   * with the user across events).
   */
  private val userPropertyNames: MutableSet<String> = mutableSetOf()

  /**
   * Event that wraps an Amplitude [BaseEvent] and is tracked by this provider.
   */
  interface Event {
    // Only events implementing this interface are sent by track. Any other MonitoringEvent is
    // ignored without error.
    val amplitudeEvent: BaseEvent
  }

  /**
   * [MonitoringEvent] that only wraps an Amplitude event.
   */
  data class AmplitudeOnlyEvent(
    val event: BaseEvent,
  ) : MonitoringEvent, Event {
    override val amplitudeEvent: BaseEvent = event
  }

  /**
   * Amplitude property configuration.
   */
  interface PropertyConfig {
    /**
     * Amplitude property name to associate with this property.
     * In order to make sense when visualized in Amplitude, property name should use camel case
     * notation (ex: "rowCount" or "loggedIn").
     */
    val amplitudePropertyName: String
  }

  /**
   * Amplitude property.
   */
  interface Property {
    /**
     * Amplitude property represented as key-value (property name - property value) pair.
     */
    val amplitudeProperty: Pair<String, Any?>
  }

  /**
   * Indicate the user ID for a user.
   */
  override fun changeUser(userId: String) {
    amplitude.setUserId(userId)
  }

  /**
   * Registers the specified [MonitoringProperty] configurations with the Amplitude provider.
   * Names of user properties are kept so they can be cleared on sign out.
   */
  override fun registerProperties(configs: List<MonitoringProperty.Config>) {
    // Build list of suitable properties
    val properties = configs
      .filter { it.isUserProperty }

    // Get all the property names and save them so we can clear them out later if needed
    userPropertyNames += properties
      .mapNotNull { (it as? PropertyConfig)?.amplitudePropertyName }
  }

  /**
   * Sets property values for the registered properties.
   */
  override fun setProperties(
    propertiesWithConfig: List<Pair<MonitoringProperty, MonitoringProperty.Config>>,
  ) {
    // Get all suitable properties
    val properties = propertiesWithConfig
      .map { it.first }
      .filterIsInstance<Property>()

    // With no Property instances among the inputs, no identify call is made at all.
    if (properties.isNotEmpty()) {
      // Build identity with set operations for all the properties
      Log.v(LOG_TAG, "Setting properties $properties")
      // Each set or unset returns an Identify, so the result is reassigned to keep every operation
      // in one identify call.
      var identity: Identify = createIdentify()
      properties.forEach {
        val property = it.amplitudeProperty
        val key = property.first
        val value = property.second
        // Branch order matters. Null and empty collections are handled first, so the value[0]
        // checks below never index an empty Array or List. Anything unmatched, such as a Short or
        // a collection of another element type, throws IllegalArgumentException.
        when {
          // If the value is null or an empty collection, just unset it instead
          // Creating a set operation with the empty value variant can drop the event on server
          value == null ||
            value is Array<*> && value.isEmpty() ||
            value is List<*> && value.isEmpty() ->
            identity = identity.unset(key)

          // Check supported data Types & data structures
          value is String -> identity = identity.set(key, value)
          value is Boolean -> identity = identity.set(key, value)
          value is Double -> identity = identity.set(key, value)
          value is Float -> identity = identity.set(key, value)
          // Int and Long are distinct boxed types, so an Int value never falls through to the Long
          // branch.
          value is Int -> identity = identity.set(key, value)
          value is Long -> identity = identity.set(key, value)

          // Must check data structures of same type before unchecked cast
          // Array
          value is Array<*> && value[0] is String -> identity = identity.set(key, (value as Array<String>))
          value is Array<*> && value[0] is Boolean -> identity = identity.set(key, (value as Array<Boolean>))
          value is Array<*> && value[0] is Double -> identity = identity.set(key, (value as Array<Double>))
          value is Array<*> && value[0] is Float -> identity = identity.set(key, (value as Array<Float>))
          value is Array<*> && value[0] is Int -> identity = identity.set(key, (value as Array<Int>))
          value is Array<*> && value[0] is Long -> identity = identity.set(key, (value as Array<Long>))
          // List
          value is List<*> && value[0] is String -> identity = identity.set(key, (value as List<String>))
          value is List<*> && value[0] is Boolean -> identity = identity.set(key, (value as List<Boolean>))
          value is List<*> && value[0] is Double -> identity = identity.set(key, (value as List<Double>))
          value is List<*> && value[0] is Float -> identity = identity.set(key, (value as List<Float>))
          value is List<*> && value[0] is Int -> identity = identity.set(key, (value as List<Int>))
          value is List<*> && value[0] is Long -> identity = identity.set(key, (value as List<Long>))

          // Error if value is not a supported type
          else -> throw IllegalArgumentException("Unsupported property type ${value::class.java} for property $key")
        }
      }
      Log.v(LOG_TAG, "Identify properties ${identity.properties.toString()}")

      // Set identity
      amplitude.identify(identity)
    }
  }

  /**
   * Track the event, this will record the event in the Amplitude provider.
   */
  override fun track(event: MonitoringEvent) {
    (event as? Event)?.let { amplitudeEvent ->
      // Log properties for verification and debugging reasons
      val eventName = "${amplitudeEvent.amplitudeEvent::class.java.simpleName}(\"${amplitudeEvent.amplitudeEvent.eventType}\")"
      Log.v(LOG_TAG, "Tracking $eventName ${amplitudeEvent.amplitudeEvent.eventProperties ?: ""}")

      // Track event against the Amplitude provider
      amplitude.track(amplitudeEvent.amplitudeEvent)
    }
  }

  /**
   * The user has just signed out, this means all currently set user properties need to be cleared.
   */
  override fun userSignOut() {
    // Clear any currently cached user properties (to avoid properties bleeding across users)
    Log.v(LOG_TAG, "Clearing user properties $userPropertyNames")
    // The user ID is cleared before the unset operations are sent.
    amplitude.setUserId(null)
    var identity: Identify = createIdentify()

    // Registered names stay in the set after sign out, so the same properties are unset again on
    // every later sign out.
    userPropertyNames.forEach {
      identity = identity.unset(it)
    }
    amplitude.identify(identity)

    // Flush everything out to Amplitude immediately
    with(amplitude) {
      // Sends queued events now, including the identify above.
      flush()
    }
  }

  private companion object {
    const val LOG_TAG = "AmplitudeMonitoringProvider"
  }
}
