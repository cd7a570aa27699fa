package app.sdk

import app.mediafilter.sdk.SdkSession
import app.sdk.SdkState.eventSenderLazy
import app.sdk.SdkState.sharedStore

class ConfigProvider : () -> SdkSession {

    /**
     * Reading eventSenderLazy here also builds the config repository on first call.
     */
    override fun invoke(): SdkSession {
        return SdkSession(
            eventSenderLazy.value,
            sharedStore
        )
    }
}
