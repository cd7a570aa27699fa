package engine

import config.SdkConfig
import config.SetupConfig

/**
 * @property version The configuration version.
 * @property hash The configuration hash.
 * @property blocklist The block list.
 * @property custom The custom entries.
 * @property setup SDK setup configuration.
 * @property sdk SDK configuration.
 */
data class ConfigurationRemote(
    val version: String,
    val hash: String,
    val blocklist: List<RemoteViolation>,
    val custom: List<RemoteViolation>,
    val setup: SetupConfig,
    val sdk: SdkConfig
)
