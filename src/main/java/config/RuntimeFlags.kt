package config

/**
 * The "runtime" switches of a remote configuration.
 */
data class RuntimeFlags(
    val enableSdk: Boolean,
    val reporting: Boolean,
    val filtering: Boolean,
    val disableEarlyDetection: Boolean
)
