/*
 * Builds JSON fragments for reports by string concatenation and fills placeholders in report
 * templates. adResponseJson and appInfoJson produce pieces meant to be spliced into a larger
 * document. fillCommonInfo substitutes the script version, token and user agent into a template.
 */
package app.webview.core

import app.config.TemplatesHolder
import model.AdInfo
import model.AppInfo
import model.CommonReportInfo

class JsonFormatter(val repository: TemplatesHolder) {

    companion object {

        private fun escapeJson(value: Any?): String =
            value.toString().replace("\\", "\\\\").replace("\"", "\\\"")

        fun adResponseJson(adInfo: AdInfo): String {
            if (!adInfo.isInitialized) return ""
            // Example: key max-response-info with attributes network-name=X yields ,
            // "max-response-info": { "network-name": "X" }. A null or empty key leaves the ad
            // object with only ad-unit-id.
            val customBlock = if (adInfo.key.isNullOrEmpty()) "" else {
                ", \"${escapeJson(adInfo.key)}\": { " + adInfo.attributes.map { (k, v) -> "\"${escapeJson(k)}\": \"${escapeJson(v)}\"" }
                    .joinToString(",") + " }"
            }
            // The leading comma means the fragment is appended after another field. An
            // uninitialized AdInfo returns an empty string instead.
            return ", \"ad\": {\"ad-unit-id\": \"${adInfo.adUnitId}\"[[INFO]]}".replace(
                "[[INFO]]",
                customBlock
            )
        }

        fun appInfoJson(appInfo: AppInfo): String =
            "\"app\": {\"os\": \"${appInfo.os}\", " +
                    "\"os-version\": \"${appInfo.osVersion}\", " +
                    "\"os-name\": \"${appInfo.osName}\", " +
                    "\"bundle-id\": \"${appInfo.bundleId}\", " +
                    "\"name\": \"${appInfo.name}\"}"

        fun fillCommonInfo(template: String, info: CommonReportInfo): String = template
            .replace(
                "[[SCRIPT_VERSION]]",
                info.scriptVersion
            )
            .replace("[[TOKEN]]", info.token)
            .replace("[[USER_AGENT]]", info.userAgent)
    }
}
