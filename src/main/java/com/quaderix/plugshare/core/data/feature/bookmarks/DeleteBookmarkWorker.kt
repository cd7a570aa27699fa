/*
 * Deletes one bookmark in the background using WorkManager input data that holds its bookmark and
 * location ids. It goes through the repository, so the cached entry is removed as well.
 */
package com.quaderix.plugshare.core.data.feature.bookmarks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class DeleteBookmarkWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val bookmarkRepository: BookmarkRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // -1 is the default for a missing key and marks absent input, so a real id of -1 would
        // also fail.
        val bookmarkId = inputData.getInt(KEY_BOOKMARK_ID, -1)
        val locationId = inputData.getInt(KEY_LOCATION_ID, -1)
        return if (bookmarkId != -1 && locationId != -1) {
            try {
                bookmarkRepository.deleteBookmark(locationId, bookmarkId)
                Result.success()
            } catch (e: Exception) {
                // Any exception yields failure rather than retry, so WorkManager will not run this
                // work again.
                Result.failure()
            }
        } else {
            Result.failure()
        }
    }

    companion object {
        const val KEY_BOOKMARK_ID = "BOOKMARK_ID"
        const val KEY_LOCATION_ID = "LOCATION_ID"
    }
}
