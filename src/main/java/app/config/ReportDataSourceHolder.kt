/*
 * Wraps one EventReporter so it can be passed around as dataSource.
 */
package app.config

import app.data.EventReporter

class ReportDataSourceHolder(val dataSource: EventReporter)
