/*
 * Assembles the reporter from the stored context, the current configuration, the report data
 * holder in reporterLazy and the shared registry, all read at call time, so the lateinit
 * contextRef must already be set. Its SessionContext is a new one, not the sessionContextLazy
 * instance.
 */
package app.sdk

import app.config.TemplatesHolder
import app.data.ReportTemplates
import app.mediafilter.sdk.EventReporter
import app.sdk.SdkState.getConfiguration
import app.sdk.SdkState.getContext
import app.sdk.SdkState.registry
import app.sdk.SdkState.reporterLazy
import app.webview.core.SessionContext

class EventReporterProvider : () -> EventReporter {

    override fun invoke(): EventReporter {
        val context = getContext()
        val reporter = reporterLazy.value
        val configuration = getConfiguration()
        return EventReporter(
            contextRef = context,
            configuration = configuration,
            repository = reporter,
            registry = registry,
            infoFetcher = SessionContext(context, configuration, registry),
            templatesRepository = TemplatesHolder(ReportTemplates(context))
        )
    }
}
