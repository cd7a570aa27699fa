/*
 * Publishes a configuration, marked initialized per enableSdk, after forcing both lazy scripts so
 * readers of configurationRef find them already computed. It wires the pipeline's listeners and
 * callbacks and turns pre-detection on only while preDetectionEnabled is still false, so repeat
 * calls skip the wiring.
 */
package app.sdk

import app.mediafilter.sdk.PostDetectionCallback
import app.mediafilter.sdk.PreInjectionErrorHandler
import app.sdk.SdkState.configurationRef
import app.sdk.SdkState.getConfiguration
import app.sdk.SdkState.mediaFilterLazy
import config.SdkFeature
import engine.Configuration

class ConfigureOnceAction(private val enableSdk: Boolean) : (Configuration) -> Unit {

    override fun invoke(value: Configuration) {
        value.initialized = enableSdk
        // Forces both lazy values before the configuration is published.
        value.injectedScript.value
        value.validationScript.value
        configurationRef.set(value)
        // preDetectionEnabled is read before the feature check, so the pipeline is built here even
        // when ENABLE_SDK is off.
        if (!mediaFilterLazy.value.preDetectionEnabled && getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.ENABLE_SDK)) {
            mediaFilterLazy.value.run {
                postProcessor.onContentListener = eventListener
                preProcessor.install(eventListener, PreInjectionErrorHandler(this))
                registry.reinjectionCallback = PostDetectionCallback(this)
                preDetectionEnabled = true
            }
        }
    }
}
