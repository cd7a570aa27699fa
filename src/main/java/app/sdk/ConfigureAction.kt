/*
 * Publishes a configuration as the current one, marked initialized per enableSdk. When ENABLE_SDK
 * is set, it wires the pipeline's listeners and callbacks and turns pre-detection on.
 */
package app.sdk

import app.mediafilter.sdk.PostDetectionCallback
import app.mediafilter.sdk.PreInjectionErrorHandler
import app.sdk.SdkState.configurationRef
import app.sdk.SdkState.getConfiguration
import app.sdk.SdkState.mediaFilterLazy
import config.SdkFeature
import engine.Configuration

class ConfigureAction(private val enableSdk: Boolean) : (Configuration) -> Unit {

    override fun invoke(value: Configuration) {
        value.initialized = enableSdk
        configurationRef.set(value)
        if (getConfiguration().hasFeatures(SdkFeature.ENABLE_SDK, SdkFeature.ENABLE_SDK)) {
            // Nothing here checks for earlier wiring, so each call with the feature on repeats it;
            // the first such call also builds the pipeline.
            mediaFilterLazy.value.run {
                postProcessor.onContentListener = eventListener
                preProcessor.install(eventListener, PreInjectionErrorHandler(this))
                registry.reinjectionCallback = PostDetectionCallback(this)
                preDetectionEnabled = true
            }
        }
    }
}
