/*
 * Holds optional Amplitude client settings, namely an API key, an existing instance or a
 * Configuration, each defaulting to null.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration

public class LoadClientOptions(
    public val apiKey: String? = null,
    public val instance: Amplitude? = null,
    public val configuration: Configuration? = null,
)
