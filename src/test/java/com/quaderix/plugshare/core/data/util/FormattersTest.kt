package com.quaderix.plugshare.core.data.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class FormattersTest {

    @Test
    fun formatsInUtcWithZoneZWhateverTheDeviceZone() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
            // 2024-05-01T12:30:05Z
            assertEquals("2024-05-01T12:30:05Z", Formatters.toPlugshareFormattedDate(Date(1714566605000L)))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
