package com.quaderix.plugshare.core.framework.remoteconfig

import java.util.concurrent.TimeUnit

const val DEFAULT_AD_REFRESH_INTERVAL_SECONDS = 20L
const val MIN_AD_REFRESH_INTERVAL_SECONDS = 10L
const val MAX_AD_REFRESH_INTERVAL_SECONDS = 3600L

/**
 * Accepts 10 to 3600 seconds inclusive, and anything else falls back to 20. For example, 5 gives
 * 20000 ms and 60 gives 60000 ms.
 */
fun adRefreshIntervalSecondsToMillis(value: Long): Long =
    TimeUnit.SECONDS.toMillis(
        value.takeIf { it in MIN_AD_REFRESH_INTERVAL_SECONDS..MAX_AD_REFRESH_INTERVAL_SECONDS }
            ?: DEFAULT_AD_REFRESH_INTERVAL_SECONDS
    )
