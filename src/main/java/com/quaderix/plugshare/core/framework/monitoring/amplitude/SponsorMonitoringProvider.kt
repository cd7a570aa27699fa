package com.quaderix.plugshare.core.framework.monitoring.amplitude

import android.content.SharedPreferences
import androidx.core.content.edit
import com.amplitude.android.events.BaseEvent
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.provider.MonitoringProvider

/**
 * [MonitoringProvider] that forwards sponsor events to [AmplitudeMonitoringProvider] and supports
 * "one time event" logic.
 */
class SponsorMonitoringProvider(
  private val amplitudeMonitoringProvider: AmplitudeMonitoringProvider,
  private val sharedPreferences: SharedPreferences,
) : MonitoringProvider() {
  /**
   * Event for sponsor monitoring.
   *
   * @property isOneTimeEvent If true, this event is only tracked once in a 1 hour session.
   */
  abstract class Event(
    sponsorTrackingInfo: SponsorTrackingInfo,
  ) {
    abstract val amplitudeEvent: BaseEvent

    /**
     * When true, track forwards only the first event for each event type and uniqueEventId until
     * the session resets.
     */
    abstract val isOneTimeEvent: Boolean

    /**
     * Id that uniquely identifies this event as opposed to another event of the same type.
     */
    open val uniqueEventId: String = sponsorTrackingInfo.locationId.toString()
  }

  /**
   * [AmplitudeMonitoringProvider.Event] used to forward events to the [AmplitudeMonitoringProvider].
   */
  private data class WrappedAmplitudeMonitoringEvent(
    override val amplitudeEvent: BaseEvent,
  ) : MonitoringEvent, AmplitudeMonitoringProvider.Event

  /**
   * Null while the app is in the foreground in this process. It is set on backgrounding and
   * consumed on the next foreground.
   */
  private var backgroundedTimestampMillis: Long? = null
  /**
   * Maps an event type to the uniqueEventIds already tracked for that type in the current session.
   */
  private val triggeredOneTimeEventsMap = mutableMapOf<String, MutableSet<String>>()

  private fun buildEventTypePreferenceKey(eventType: String) =
    "$PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_PREFIX-$eventType"

  private fun restoreState() {
    // With no stored timestamp this reads 0, so the elapsed time in appEnteredForeground exceeds
    // the session length and the map is cleared.
    backgroundedTimestampMillis = sharedPreferences.getLong(
      PREFERENCE_KEY_APP_BACKGROUNDED_TIME,
      0L,
    )
    // Stored state is consumed: keys are removed once read, so one save is restored at most once.
    sharedPreferences.edit {
      remove(PREFERENCE_KEY_APP_BACKGROUNDED_TIME)
    }

    // Restore triggered sessions map if it hasn't already been initialized in this session
    if (triggeredOneTimeEventsMap.isEmpty()) {
      // This only runs when the map is empty; otherwise persisted sets are neither read nor
      // deleted.
      val triggeredEventTypes = sharedPreferences.getStringSet(
        PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST,
        null,
      )
      mutableListOf<String>()
        .apply {
          add(PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST)
          triggeredEventTypes?.forEach { eventType ->
            // Restore stored values
            val eventTypePreferenceKey = buildEventTypePreferenceKey(eventType)
            // Copied into a HashSet because the set returned by getStringSet must not be modified.
            sharedPreferences.getStringSet(
              eventTypePreferenceKey,
              null,
            )?.let { triggeredEventIdsForEventType ->
              triggeredOneTimeEventsMap[eventType] = HashSet(triggeredEventIdsForEventType)
            }

            // Keep track of keys
            this@apply.add(eventTypePreferenceKey)
          }
        }
        // Delete keys from storage
        .also { keysToDelete ->
          sharedPreferences.edit {
            keysToDelete.forEach {
              remove(it)
            }
          }
        }
    }
  }

  /**
   * Persists the timestamp, the list of event types, and one string set per event type under its
   * prefixed key.
   */
  private fun saveState(backgroundedTimestampMillis: Long) {
    sharedPreferences.edit {
      putLong(
        PREFERENCE_KEY_APP_BACKGROUNDED_TIME,
        backgroundedTimestampMillis,
      )

      triggeredOneTimeEventsMap.keys.apply {
        putStringSet(
          PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST,
          this,
        )
        forEach { eventTypeKey ->
          triggeredOneTimeEventsMap[eventTypeKey]?.let {
            putStringSet(
              buildEventTypePreferenceKey(eventTypeKey),
              it,
            )
          }
        }
      }
    }
  }

  /**
   * The timestamp is also persisted, and restoreState reads it back when the in-memory value is
   * null.
   */
  fun appEnteredBackground(macrobenchmarkMillis: Long) {
    backgroundedTimestampMillis = macrobenchmarkMillis
    saveState(macrobenchmarkMillis)
  }

  fun appEnteredForeground() {
    // The general structure here is that the in-app sessions are broken up into
    // two separate sessions as follows:
    //   1. The initial session from when the app opens until the time it's sent to the background
    //   2. A restored session from app open
    //
    // Note that the [backgroundedTimestampMillis] variable is used to determine whether or not
    // this app open event is creating a new restored session. If it's null, the app
    // was already in the foregrounded state.
    if (backgroundedTimestampMillis == null) {
      // Null here means no background timestamp is held in memory, for example in a new process,
      // so persisted state is loaded.
      restoreState()
    }

    // Once we know that we've restored a session we can clear out the current sessions if it was
    // longer than MAX_SESSION_LENGTH_MILLIS long.
    backgroundedTimestampMillis?.let {
      val currentTimeMs = System.currentTimeMillis()
      val millisSinceBackgrounded = currentTimeMs - it

      // The comparison is strictly greater. For example, backgrounding at 1,000,000 and returning
      // at 4,700,000 gives 3,700,000 ms, so all one-time records reset; exactly 3,600,000 keeps
      // them.
      if (millisSinceBackgrounded > MAX_SESSION_LENGTH_MILLIS) {
        triggeredOneTimeEventsMap.clear()
      }
    }
    // Marks the app as foregrounded, so a later foreground with no background call in between
    // reloads persisted state.
    backgroundedTimestampMillis = null
  }

  override fun track(event: MonitoringEvent) {
    (event as? Event)?.apply {
      // Validate one time event. Set value to false if this event represents a location that
      // has already been tracked within the current session.
      when (isOneTimeEvent) {
        true -> {
          val triggeredEventIdsForEventType = triggeredOneTimeEventsMap.getOrPut(
            amplitudeEvent.eventType,
          ) { HashSet() }
          // add returns false when this id was already tracked for the event type, so repeats
          // within the session are dropped.
          val isOneTimeEventValid = triggeredEventIdsForEventType.add(uniqueEventId)

          // Forward event to the [AmplitudeMonitoringProvider]
          if (isOneTimeEventValid) {
            amplitudeMonitoringProvider.track(
              WrappedAmplitudeMonitoringEvent(
                amplitudeEvent = amplitudeEvent,
              ),
            )
          }
        }
        false -> {
          // Forward event to the [AmplitudeMonitoringProvider]
          amplitudeMonitoringProvider.track(
            WrappedAmplitudeMonitoringEvent(
              amplitudeEvent = amplitudeEvent,
            ),
          )
        }
      }
    }
  }

  private companion object {
    const val LOG_TAG = "SponsorMonitoringProvider"
    const val PREFERENCE_KEY_APP_BACKGROUNDED_TIME = "$LOG_TAG-PREFERENCE_KEY_APP_BACKGROUNDED_TIME"
    const val PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_PREFIX = "$LOG_TAG-PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_PREFIX"
    const val PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST = "$LOG_TAG-PREFERENCE_KEY_ONE_TIME_EVENT_TYPE_LIST"
    /**
     * One hour in milliseconds.
     */
    const val MAX_SESSION_LENGTH_MILLIS: Long = 3600000
  }
}
