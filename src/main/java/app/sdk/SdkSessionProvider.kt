package app.sdk

import app.mediafilter.sdk.SdkSession
import app.sdk.SdkState.configRepositoryLazy
import app.sdk.SdkState.intercom

class SdkSessionProvider : () -> SdkSession {

    /**
     * Reading configRepositoryLazy here also builds the config repository on first call.
     */
    override fun invoke(): SdkSession {
        return SdkSession(
            configRepositoryLazy.value,
            intercom
        )
    }
}
