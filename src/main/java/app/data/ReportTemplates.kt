/*
 * Loads report and SDK script templates from raw resources, each read once on first access through
 * a weakly held context.
 */
package app.data

import android.content.Context
import com.mirorel.mediafilter.R
import java.lang.ref.WeakReference
import webview.RawResourceReader

class ReportTemplates(val contextRef: WeakReference<Context>) {
    /**
     * If the context has already been collected, this value is null and stays null, since lazy
     * caches its first result.
     */
    val reportTemplate by lazy {
        contextRef.get()?.let { RawResourceReader.readRawResource(it, R.raw.violation_report_template) }
    }


    val sdkTemplate by lazy {
        contextRef.get()?.let { RawResourceReader.readRawResource(it, R.raw.sdk_template) }
    }

    val sdkTemplateLight by lazy {
        contextRef.get()?.let { RawResourceReader.readRawResource(it, R.raw.sdk_template_light) }
    }

    val adLoadedTemplate by lazy {
        contextRef.get()?.let { RawResourceReader.readRawResource(it, R.raw.ad_loaded_report_template) }
    }

    val injectionTemplate by lazy {
        contextRef.get()?.let { RawResourceReader.readRawResource(it, R.raw.injection_report_template) }
    }

    val webViewFoundTemplate by lazy {
        contextRef.get()?.let { RawResourceReader.readRawResource(it, R.raw.web_view_found_report_template) }
    }
}
