package engine

import com.mirorel.mediafilter.R
import com.mirorel.mediafilter.common.log.LogLevel
import config.SdkFeature
import config.SetupConfig
import logging.Logger
import app.sdk.SdkState
import webview.readRawResource

/**
 * Holds SDK configuration data.
 *
 * @property debug Indicates whether debug output is enabled.
 * @property token The token associated with this configuration.
 * @property setup SDK setup settings.
 * @property features Enabled SDK features.
 * @property supportedClasses Supported classes.
 * @property scriptVersion Script version.
 * @property blockList The blocklist.
 * @property amazonTamSrc Amazon TAM script sources.
 */
data class Configuration(
    val debug: Boolean = false,
    val token: String,
    val setup: SetupConfig = SetupConfig(),
    val features: Set<SdkFeature> = setOf(),
    val supportedClasses: List<String> = listOf(),
    val scriptVersion: String = "1.0",
    val blockList: List<Violation> = listOf(),
    val amazonTamSrc: List<String> = listOf(),
) {
    /**
     * Whether the configuration is initialised.
     */
    var initialized: Boolean = true

    /**
     * Lazily created session for this configuration.
     */
    val sessionLazy = lazy { ActiveInjectionState(this) }

    /**
     * Returns the combined injected script.
     *
     * In debug mode, or when the log level is debug or verbose, the debug
     * template is placed before the script template. The `[[URL]]` placeholder
     * is replaced with the base url followed by the [token].
     *
     * @return the combined injected script, or an empty string without a context.
     */
    val injectedScript: Lazy<String> = lazy {
        // The token is appended straight after the base url, with no separator added.
        val pattern = "${SdkState.baseUrl}$token"
        // Without a context this yields an empty string, and lazy keeps that result for the life
        // of this instance.
        val context = SdkState.context.get()
        if (context != null) {
            // The log level is read only on first access, so later level changes do not alter the
            // cached script.
            val level = Logger.level
            val combined =
                if (!debug && level != LogLevel.DEBUG && level != LogLevel.VERBOSE) {
                    val template = context.readRawResource(R.raw.script_template)
                    template.replace("[[URL]]", pattern)
                } else {
                    // This local debug shadows the debug property for the rest of the branch.
                    val debug = context.readRawResource(R.raw.debug_template)
                        .replace("[[DEBUG]]", "true")
                    val release = context.readRawResource(R.raw.script_template)
                        .replace("[[URL]]", pattern)
                    // The debug template comes first, so joining "D" and "S" gives "D\nS".
                    listOf(debug, release).joinToString(separator = "\n")
                }
            return@lazy combined
        }
        return@lazy ""
    }

    /**
     * The validation script, or `null` without a context.
     */
    val validationScript: Lazy<String?> = lazy {
        // A null result is cached by lazy just like a loaded script.
        val context = SdkState.context.get()
        if (context != null) {
            return@lazy context.readRawResource(R.raw.script_validation)
        }
        return@lazy null
    }

    /**
     * The sampling script, or `null` without a context.
     */
    val samplingScript: Lazy<String?> = lazy {
        val context = SdkState.context.get()
        if (context != null) {
            return@lazy context.readRawResource(R.raw.script_sampling)
        }
        return@lazy null
    }

    /**
     * Indicates whether all of the given [features] are enabled.
     *
     * @return `true` if every provided feature is enabled otherwise `false`.
     */
    fun hasFeatures(vararg features: SdkFeature) = this.features.containsAll(features.asList())

    /**
     * Properties declared in the body are not part of equals, hashCode or copy.
     */
    companion object
}
