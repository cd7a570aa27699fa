/*
 * Writes text files into the app's cache directory, reached through a weak context reference, with
 * getCacheFile checking each name before writeFile uses it.
 */
package app.data

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference

class FileStorage(val contextRef: WeakReference<Context>) {
    fun getCacheFile(fileName: String) : File {
        // Only a bare name is allowed: "a/b" has File name "b", so it fails with
        // IllegalArgumentException, as do "." and "..", which keeps the file directly in the cache
        // directory.
        require(File(fileName).name == fileName && fileName != "." && fileName != "..") {
            "Invalid cache file name: $fileName"
        }
        val path = contextRef.get()?.cacheDir?.absolutePath ?: ""
        val fullPath = "$path${File.separator}$fileName"
        return File(fullPath)
    }

    fun writeFile(fileName: String, text: String) {
        val file = getCacheFile(fileName)
        // An existing file is deleted first, then the text is copied in 4 KB chunks until read
        // returns -1.
        if (file.exists()) {
            file.delete()
        }
        val inputStream: InputStream = text.byteInputStream()
        FileOutputStream(file).use { outputStream ->
            val buffer = ByteArray(4 * 1024) // 4KB buffer
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            outputStream.flush()
        }
    }
}
