package app.webview.core

import model.SdkInfo

/**
 * Stateless, so one shared instance serves every session's sdkInfo.
 */
object SdkInfoLambda : () -> SdkInfo {
    override fun invoke(): SdkInfo = SdkInfo()
}
