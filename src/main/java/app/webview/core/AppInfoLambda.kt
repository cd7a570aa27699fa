package app.webview.core

import app.info.OsInfoProvider
import model.AppInfo

class AppInfoLambda(private val holder: SessionContext) : () -> AppInfo {
    /**
     * Runs once, through the lazy appInfo in SessionContext.
     */
    override fun invoke(): AppInfo = OsInfoProvider(holder.contextRef).getOsInfo()
}
