/*
 * Wraps one ReportTemplates instance, exposed as dataSource.
 */
package app.config

import app.data.ReportTemplates

class TemplatesHolder(val dataSource: ReportTemplates)
