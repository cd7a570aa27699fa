/*
 * Recognises AppLovin MAX ad objects and reads mediation metadata from them by reflection through
 * ReflectionHelper. accepts checks the object against the known class names. toMap then resolves
 * eight getter chains and adds a key only when its value is non-null. The returned LinkedHashMap
 * keeps a fixed key order but may be partial or empty.
 */
package ads.responseinfo

import util.ReflectionHelper

class MaxResponseInfoProvider : ResponseInfoProvider {

    override fun getKey(): String = "max-response-info"
    private val reflection = ReflectionHelper()

    // True when the object can be cast to one of the known classes through its own class loader.
    override fun accepts(adView: Any): Boolean {
        // The list is rebuilt on every call. any succeeds if either name loads and the cast
        // passes. A missing class, a failed cast or any other exception counts as no match.
        val names = listOf(
            "com.applovin.mediation.ads.MaxAdView",
            "com.applovin.mediation.MaxAd"
        )
        return names.any {
            try {
                adView.javaClass.classLoader.loadClass(it).cast(adView)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun toMap(adView: Any): LinkedHashMap<String, Any> {
        val out = LinkedHashMap<String, Any>()

        reflection.resolvePath(adView, "getNetworkName")?.let {
            out["network-name"] = it as String
        }
        reflection.resolvePath(adView, "getFormat.getLabel")?.let {
            out["ad-format"] = it as String
        }
        reflection.resolvePath(adView, "getNetworkPlacement")?.let {
            out["network-placement"] = it as String
        }
        reflection.resolvePath(adView, "getPlacement")?.let {
            out["placement"] = it as String
        }
        reflection.resolvePath(adView, "getDspName")?.let {
            out["dsp-name"] = it as String
        }
        reflection.resolvePath(adView, "getDspId")?.let {
            out["dsp-id"] = it as String
        }
        reflection.resolvePath(adView, "getCreativeId")?.let {
            out["creative-id"] = it as String
        }
        reflection.resolvePath(adView, "getAdReviewCreativeId")?.let {
            out["review-creative-id"] = it as String
        }

        return out
    }

    override fun getAdUnitId(adView: Any): String? =
        reflection.resolvePath(adView, "getAdUnitId")?.let { it as String }
}
