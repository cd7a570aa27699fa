/*
 * Builds a relaxed MockK Station for tests, stubbing id, name and networkId; other members return
 * MockK defaults.
 */
package com.quaderix.plugshare.core.data

import com.quaderix.plugshare.core.data.model.Station
import io.mockk.every
import io.mockk.mockk

fun createMockStation(
    id: Int = 123,
    name: String = "station_name",
    networkId: Int = 456,
) = mockk<Station>(relaxed = true).apply {
    every { this@apply.id } returns id
    every { this@apply.name } returns name
    every { this@apply.networkId } returns networkId
}
