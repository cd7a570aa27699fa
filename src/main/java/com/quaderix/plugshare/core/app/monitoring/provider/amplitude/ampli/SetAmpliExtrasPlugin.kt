/*
 * An Amplitude plugin that adds a fixed ingestion-metadata map under the "ampli" key of each
 * event's extra map, then returns the same event object.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin

/**
 * Attaches ingestion metadata to every event
 */
class SetAmpliExtrasPlugin : Plugin {
    override val type: Plugin.Type = Plugin.Type.Before

    /**
     * Set through the default setup; reading it before setup throws.
     */
    override lateinit var amplitude: Amplitude

    override fun execute(event: BaseEvent): BaseEvent {
        val extras =
            mapOf(
                "ampli" to
                    mapOf(
                        "ingestionMetadata" to
                            mapOf(
                                "sourceName" to "android-kotlin-ampli",
                                "sourceVersion" to "2.0.0",
                            ),
                    ),
            )
        // A null extra counts as empty. Existing keys are kept, but an existing "ampli" entry is
        // replaced whole rather than merged.
        event.extra = (event.extra ?: emptyMap()) + extras
        return event
    }

    override fun setup(amplitude: Amplitude) {
        super.setup(amplitude)
    }

    override fun teardown() {
        super.teardown()
    }
}
