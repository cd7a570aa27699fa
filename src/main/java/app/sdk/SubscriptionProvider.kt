package app.sdk

import app.config.TemplatesHolder
import app.data.ReportTemplates
import app.mediafilter.sdk.ReportingService
import app.sdk.SdkState.getConfiguration
import app.sdk.SdkState.getContext
import app.sdk.SdkState.registry
import app.sdk.SdkState.reporterLazy
import app.webview.core.SessionContext

class SubscriptionProvider : () -> ReportingService {

    override fun invoke(): ReportingService {
        val context = getContext()
        val reporter = reporterLazy.value
        // The configuration current at first use is passed in; one published to configurationRef
        // later does not replace it.
        val configuration = getConfiguration()
        return ReportingService(
            contextRef = context,
            configuration = configuration,
            reporter = reporter,
            registry = registry,
            sessionContext = SessionContext(context, configuration, registry),
            templates = TemplatesHolder(ReportTemplates(context))
        )
    }
}
