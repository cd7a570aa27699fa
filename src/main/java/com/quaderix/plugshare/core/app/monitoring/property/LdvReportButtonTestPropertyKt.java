/*
 * Keeps the Amplitude property name as a private string constant.
 */
package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

public final class LdvReportButtonTestPropertyKt {
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "is_ldv_report_hidden";
}
