package com.quaderix.plugshare.core.framework.remoteconfig

import org.junit.Assert.assertEquals
import org.junit.Test

class AdRefreshIntervalTest {

    @Test
    fun keepsSecondsFromTenToAnHourAndFallsBackToTwentyOutside() {
        assertEquals(10_000L, adRefreshIntervalSecondsToMillis(10))
        assertEquals(3_600_000L, adRefreshIntervalSecondsToMillis(3600))
        assertEquals(20_000L, adRefreshIntervalSecondsToMillis(9))
        assertEquals(20_000L, adRefreshIntervalSecondsToMillis(3601))
        // A missing remote value reads as 0.
        assertEquals(20_000L, adRefreshIntervalSecondsToMillis(0))
    }
}
