/*
 * Holds the ordered list of response-info providers, defaulting to the GAM and MAX ones.
 */
package app.info

import ads.responseinfo.GamResponseInfoProvider
import ads.responseinfo.MaxResponseInfoProvider
import ads.responseinfo.ResponseInfoProvider

class AdInfoExtractors(
    val adInfoExtractors: List<ResponseInfoProvider> = listOf(
        GamResponseInfoProvider(),
        MaxResponseInfoProvider()
    ),
)
