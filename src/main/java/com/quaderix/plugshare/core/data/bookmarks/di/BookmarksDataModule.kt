/*
 * Wires the bookmark stack into Koin: the Retrofit service, the two data sources and the
 * repository as singletons, plus a factory for the delete worker, each resolved lazily from its
 * own dependencies.
 */
package com.quaderix.plugshare.core.data.bookmarks.di

import com.quaderix.plugshare.core.data.bookmarks.api.BookmarksService
import com.quaderix.plugshare.core.data.bookmarks.datasource.local.BookmarkLocalDataSource
import com.quaderix.plugshare.core.data.bookmarks.datasource.local.BookmarkLocalDataSourceImpl
import com.quaderix.plugshare.core.data.bookmarks.datasource.remote.BookmarkRemoteDataSource
import com.quaderix.plugshare.core.data.bookmarks.datasource.remote.BookmarkRemoteDataSourceImpl
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepository
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepositoryImpl
import com.quaderix.plugshare.core.data.bookmarks.worker.DeleteBookmarkWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val bookmarksDataModule: Module = module {
    // BookmarksService
    single<BookmarksService> {
        // Needs a Retrofit instance registered elsewhere in the Koin graph.
        get<Retrofit>().create(BookmarksService::class.java)
    }

    // Local data source
    single<BookmarkLocalDataSource> {
        // As a singleton, this one cache is shared by every consumer for the lifetime of the Koin
        // container.
        BookmarkLocalDataSourceImpl()
    }

    // Remote data source
    single<BookmarkRemoteDataSource> {
        BookmarkRemoteDataSourceImpl(
            bookmarksService = get()
        )
    }

    // Repository
    single<BookmarkRepository> {
        BookmarkRepositoryImpl(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }

    // get() for workerParams takes the parameters Koin's WorkManager integration supplies when it
    // builds this worker.
    worker<DeleteBookmarkWorker> {
        DeleteBookmarkWorker(
            appContext = androidContext(),
            workerParams = get(),
            bookmarkRepository = get()
        )
    }
}
