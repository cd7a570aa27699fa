package com.mirorel.mediafilter.model

/**
 * Optional ad metadata.
 *
 * Any field may be `null` if unavailable.
 */
data class AdUnitDetails(
    val adUnitId: String? = null,
    val appName: String? = null,
    val customMetadata: Map<String, Any>? = null,
    val other: Any? = null,
)
