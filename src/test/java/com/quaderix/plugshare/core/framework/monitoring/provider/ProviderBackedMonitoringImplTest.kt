package com.quaderix.plugshare.core.framework.monitoring.provider

import com.quaderix.plugshare.core.app.monitoring.property.DisplayNameProperty
import com.quaderix.plugshare.core.app.monitoring.property.ZipCodeProperty
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProviderBackedMonitoringImplTest {

    private class RecordingProvider : MonitoringProvider() {
        val received = mutableListOf<Pair<MonitoringProperty, MonitoringProperty.Config>>()
        override fun setProperties(propertiesWithConfig: List<Pair<MonitoringProperty, MonitoringProperty.Config>>) {
            received += propertiesWithConfig
        }
    }

    @Test
    fun propertiesReachProvidersWithTheirRegisteredConfigAndUnregisteredOnesAreRefused() {
        val provider = RecordingProvider()
        val monitoring = ProviderBackedMonitoringImpl(provider)
        monitoring.registerProperties(listOf(ZipCodeProperty.Config))

        monitoring.setProperties(listOf(ZipCodeProperty("94107")))
        assertEquals(listOf(ZipCodeProperty("94107") to ZipCodeProperty.Config), provider.received)

        provider.received.clear()
        // One unregistered property refuses the whole list: no provider sees any of it.
        assertThrows(IllegalArgumentException::class.java) {
            monitoring.setProperties(listOf(ZipCodeProperty("10001"), DisplayNameProperty("Ann")))
        }
        assertTrue(provider.received.isEmpty())
    }
}
