package app.network

import engine.ConfigurationRemote

/**
 * Source of the remote configuration for an app id.
 */
internal interface ConfigSource {
    suspend fun fetchConfiguration(appId: String): ConfigurationRemote
}
