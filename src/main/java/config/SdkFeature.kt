package config

/**
 * Features a configuration turns on.
 */
enum class SdkFeature {
    ENABLE_SDK,
    FILTERING,
    REPORTING,
    DISABLE_EARLY_DETECTION
}
