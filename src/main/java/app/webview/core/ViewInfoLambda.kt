package app.webview.core

import app.info.OsInfoProvider

class ViewInfoLambda(private val holder: SessionContext) : () -> Any? {
    /**
     * Runs once, through the lazy sdkInfo in SessionContext.
     */
    override fun invoke(): Any? = OsInfoProvider(holder.contextRef).getOsInfo()
}
