package app.info

import ads.responseinfo.GamResponseInfoProvider
import ads.responseinfo.MaxResponseInfoProvider
import ads.responseinfo.RecordCodec

/**
 * Defaults to the GAM provider, then the MAX provider; callers can supply another list.
 */
class AdInfoExtractors(
    val adInfoExtractors: List<RecordCodec> = listOf(
        GamResponseInfoProvider(),
        MaxResponseInfoProvider()
    ),
)
