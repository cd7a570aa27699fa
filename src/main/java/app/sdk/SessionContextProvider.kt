package app.sdk

import app.sdk.SdkState.getConfiguration
import app.sdk.SdkState.getContext
import app.sdk.SdkState.registry
import app.webview.core.SessionContext

class SessionContextProvider : () -> SessionContext {

    /**
     * Reads context and configuration at call time; runs once via sessionContextLazy.
     */
    override fun invoke(): SessionContext {
        return SessionContext(
            getContext(),
            getConfiguration(),
            registry
        )
    }
}
