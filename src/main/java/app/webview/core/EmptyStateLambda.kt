package app.webview.core

import model.SdkInfo

/**
 * Stateless, so one shared instance serves every session's emptyState.
 */
object EmptyStateLambda : () -> SdkInfo {
    override fun invoke(): SdkInfo = SdkInfo()
}
