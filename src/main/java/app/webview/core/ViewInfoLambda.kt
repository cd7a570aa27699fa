package app.webview.core

import app.info.OsInfoProvider
import model.AppInfo

class ViewInfoLambda(private val holder: SessionContext) : () -> AppInfo {
    /**
     * Runs once, through the lazy sdkInfo in SessionContext.
     */
    override fun invoke(): AppInfo = OsInfoProvider(holder.contextRef).getOsInfo()
}
