package com.quaderix.plugshare.core.data.bookmarks.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepository

/**
 * Worker class for deleting a bookmark in the background using WorkManager.
 *
 * @param appContext The application context.
 * @param workerParams The parameters provided to this worker, including input data such as the bookmark ID and location ID.
 * @param bookmarkRepository The repository for performing bookmark-related operations.
 */
class DeleteBookmarkWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val bookmarkRepository: BookmarkRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // A missing key reads as -1, so -1 marks absent input and can never be a real id here.
        val bookmarkId = inputData.getInt(KEY_BOOKMARK_ID, -1)
        val locationId = inputData.getInt(KEY_LOCATION_ID, -1)

        if (bookmarkId == -1 || locationId == -1) {
            // Return failure if invalid data is provided
            return ListenableWorker.Result.failure()
        }

        // Any exception, including coroutine cancellation, ends as failure() rather than retry(),
        // so WorkManager never reruns a failed delete.
        return try {
            bookmarkRepository.deleteBookmark(locationId, bookmarkId)
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            // Report failure if the deletion throws
            ListenableWorker.Result.failure()
        }
    }

    companion object {
        /**
         * The caller's input data must use these exact keys, or doWork reads -1 and fails.
         */
        const val KEY_BOOKMARK_ID = "BOOKMARK_ID"
        const val KEY_LOCATION_ID = "LOCATION_ID"
    }
}
