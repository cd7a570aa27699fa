/*
 * Wraps a new data-layer EventReporter over the shared requester in a ReportDataSourceHolder;
 * SdkState.reporterLazy runs this once.
 */
package app.sdk

import app.config.ReportDataSourceHolder
import app.data.EventReporter
import app.sdk.SdkState.requester

class ReportingProvider : () -> ReportDataSourceHolder {

    override fun invoke(): ReportDataSourceHolder {
        return ReportDataSourceHolder(
            EventReporter(requester)
        )
    }
}
