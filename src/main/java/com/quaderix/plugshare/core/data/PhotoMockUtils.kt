/*
 * Builds a strict MockK Photo stubbing six properties with the arguments; calling any unstubbed
 * member throws rather than returning a default.
 */
package com.quaderix.plugshare.core.data

import com.quaderix.plugshare.core.data.model.Photo
import io.mockk.every
import io.mockk.mockk
import java.util.Date

fun createMockPhoto(
    id: Int = 0,
    url: String = "http://www.photos.example",
    thumbnail: String = "http://www.photos.example/thumbnail",
    caption: String = "This is a caption",
    createdAt: Date = Date(),
    userId: Int = 101
) = mockk<Photo>().apply {
    // this@apply reaches the mock's own properties, since the same-named parameters shadow them
    // inside the lambda.
    every { this@apply.id } returns id
    every { this@apply.url } returns url
    every { this@apply.thumbnail } returns thumbnail
    every { this@apply.caption } returns caption
    every { this@apply.createdAt } returns createdAt
    every { this@apply.userId } returns userId
}
