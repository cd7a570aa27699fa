/*
 * Builds the common report parameters from configuration. Reading userAgent.value may block on its
 * first, lazy fetch.
 */
package app.webview.core

import model.CommonReportInfo

class ScriptParamsLambda(private val holder: SessionContext) : () -> CommonReportInfo {
    override fun invoke(): CommonReportInfo = CommonReportInfo(
        scriptVersion = holder.configuration.scriptVersion,
        token = holder.configuration.token,
        userAgent = holder.userAgent.value
    )
}
