/*
 * Bundles optional environment, disabled flag and client settings, each defaulting to null.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

public class LoadOptions(
    public val environment: Ampli.Environment? = null,
    public val disabled: Boolean? = null,
    public val client: LoadClientOptions? = null,
)
