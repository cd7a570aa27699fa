/*
 * Builds a strict MockK double of User whose ten stubbed properties return the given arguments, so
 * tests get a user without building the real model.
 */
package com.quaderix.plugshare.core.data

import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.user.UserBookmark
import io.mockk.every
import io.mockk.mockk
import java.util.Date

fun createMockUser(
    id: Int = 42,
    displayName: String = "Test User",
    photos: List<Photo> = emptyList(),
    email: String = "info@company.example",
    bookmarks: List<UserBookmark> = emptyList(),
    vehicles: List<UserVehicle> = emptyList(),
    locations: List<PSLocation> = emptyList(),
    reviewCount: Int = 0,
    isDeleted: Boolean = false,
    createdAt: Date = Date()
): User {
    // With relaxed = false, calling any User member not stubbed below throws a MockKException, so
    // a test that touches another property fails right away.
    return mockk<User>(relaxed = false).also {
        every { it.id } returns id
        every { it.displayName } returns displayName
        every { it.photos } returns photos
        every { it.email } returns email
        every { it.bookmarks } returns bookmarks
        every { it.vehicles } returns vehicles
        every { it.locations } returns locations
        every { it.reviewCount } returns reviewCount
        every { it.isDeleted } returns isDeleted
        // The createdAt default is a new Date made on each call, so two users built separately can
        // carry different timestamps.
        every { it.createdAt } returns createdAt
    }
}
