/*
 * Fetches a URL with OkHttp on the IO dispatcher and writes it into the app cache directory under
 * the given name. The written file comes back wrapped in Result, and any existing file with that
 * name is overwritten. A non-2xx status, a size that differs from Content-Length, or any thrown
 * exception is returned as a failure rather than propagated.
 */
package com.quaderix.plugshare.core.app.util

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloader(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
) {

    suspend fun downloadAndCacheFile(
        url: String,
        fileName: String,
    ): Result<File> {
        return withContext(Dispatchers.IO) {
            try {
                val request =
                    Request.Builder()
                        .url(url)
                        .build()

                val response = okHttpClient.newCall(request).execute()
                // isSuccessful covers codes 200–299; a 404, for example, yields "Download failed:
                // 404". The body is never read on this path, so the response is closed here.
                if (!response.isSuccessful) {
                    response.close()
                    return@withContext Result.failure(
                        IOException("Download failed: ${response.code}")
                    )
                }

                val cacheDir = context.cacheDir
                // fileName may contain separators, e.g. "tiles/a.png" lands in cacheDir/tiles,
                // which is why the parent directories are created next.
                val file = File(cacheDir, fileName)

                // Ensure the parent directories exist
                file.parentFile?.mkdirs()

                response.body!!.byteStream().use { inputStream ->
                    FileOutputStream(file).use { outputStream -> inputStream.copyTo(outputStream) }
                }

                // Check file integrity against the reported content length
                val expectedSize = response.header("Content-Length")?.toLongOrNull()
                // A missing or non-numeric Content-Length skips this check. On a mismatch the file
                // is deleted so a truncated copy doesn't remain in the cache.
                if (expectedSize != null && file.length() != expectedSize) {
                    file.delete()
                    return@withContext Result.failure(IOException("Downloaded file size mismatch."))
                }

                Result.success(file)
            } catch (e: Exception) {
                // Errors from building the request, from the network, from writing the file, and
                // from a null body all end up here as a failure.
                Result.failure(e)
            }
        }
    }
}
