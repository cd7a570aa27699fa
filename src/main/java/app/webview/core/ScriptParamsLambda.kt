package app.webview.core

import model.CommonReportInfo

class ScriptParamsLambda(private val holder: SessionContext) : () -> Any? {
    /**
     * Reading userAgent here triggers its blocking lazy initialisation.
     */
    override fun invoke(): Any? = CommonReportInfo(
        scriptVersion = holder.configuration.scriptVersion,
        token = holder.configuration.token,
        userAgent = holder.userAgent.value
    )
}
