/*
 * Identifies Google Ad Manager ad objects by class name and reads response metadata from them
 * through reflection, with no compile-time dependency on that SDK. accepts gates the object first.
 * toMap and getAdUnitId then walk dotted getter chains through ReflectionHelper. Each key is
 * written only when its chain resolves to non-null, so the map holds some or all of the fields, in
 * insertion order.
 */
package ads.responseinfo

import util.ReflectionHelper

class GamResponseInfoProvider : ResponseInfoProvider {

    override fun getKey(): String = "gam-response-info"
    private val reflection = ReflectionHelper()

    /**
     * The names are resolved through the ad object's own class loader. A missing class therefore
     * counts as no match instead of failing the lookup.
     */
    private val classNames = listOf(
        "com.google.android.gms.ads.admanager.AdManagerAdView",
        "com.google.android.gms.ads.admanager.AdManagerInterstitialAd"
    )

    // True when the object can be cast to one of the known classes through its own class loader.
    override fun accepts(adView: Any): Boolean {
        return classNames.any { className ->
            try {
                adView.javaClass.classLoader.loadClass(className).cast(adView)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun toMap(adView: Any): LinkedHashMap<String, Any> {
        val out = LinkedHashMap<String, Any>()

        reflection.resolvePath(adView, "getResponseInfo.getResponseId")?.let {
            out["response-id"] = it as String
        }

        // Resolved once and reused for the five adapter fields below. When it is null, response-id
        // is the only key that can appear.
        val loadedInfo =
            reflection.resolvePath(adView, "getResponseInfo.getLoadedAdapterResponseInfo")
        if (loadedInfo != null) {
            reflection.resolvePath(loadedInfo, "getAdapterClassName")?.let {
                out["class-name"] = it as String
            }
            reflection.resolvePath(loadedInfo, "getAdSourceName")?.let {
                out["source-name"] = it as String
            }
            reflection.resolvePath(loadedInfo, "getAdSourceId")?.let {
                out["source-id"] = it as String
            }
            reflection.resolvePath(loadedInfo, "getAdSourceInstanceName")?.let {
                out["source-instance-name"] = it as String
            }
            reflection.resolvePath(loadedInfo, "getAdSourceInstanceId")?.let {
                out["source-instance-id"] = it as String
            }
        }

        return out
    }

    override fun getAdUnitId(adView: Any): String? =
        reflection.resolvePath(adView, "getAdUnitId")?.let { it as String }
}
