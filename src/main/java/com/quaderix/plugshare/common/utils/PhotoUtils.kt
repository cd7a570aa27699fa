/*
 * Writes a downsampled JPEG copy of a content URI and carries date, GPS and orientation EXIF tags
 * over to a file. writeScaledPhotoToFile opens the source twice: first to read only its bounds,
 * then to decode it at a power-of-two sample size from calculateInSampleSize.
 * copyExifDataFromPhotoUri opens the destination as an existing image, so the JPEG has to be
 * written first. Both functions log exceptions instead of throwing them.
 */
package com.quaderix.plugshare.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun copyExifDataFromPhotoUri(
    context: Context,
    sourceUri: Uri,
    destinationFile: File
) {
    try {
        // Null when the resolver gives no stream, and the stream is closed once ExifInterface has
        // read it.
        val sourceImageExif =
            context.contentResolver.openInputStream(sourceUri)
                ?.use {
                    ExifInterface(it)
                }

        // If the source has no readable EXIF, nothing is copied and no error is raised.
        sourceImageExif?.copyExifTags(ExifInterface(destinationFile.absolutePath))
    } catch (e: Exception) {
        Log.e("PhotoUtils", "copyExifDataFromPhotoUri: ", e)
    }
}

/**
 * Sets a tag only when the source has it, so the destination keeps its own value for absent tags.
 */
private fun ExifInterface.copyExifTag(
    destination: ExifInterface,
    tag: String
) {
    getAttribute(tag)?.let {
        destination.setAttribute(tag, it)
    }
}

@Throws(IOException::class)
private fun ExifInterface.copyExifTags(
    destination: ExifInterface
) {
    copyExifTag(destination, ExifInterface.TAG_DATETIME)
    copyExifTag(destination, ExifInterface.TAG_GPS_LATITUDE)
    copyExifTag(destination, ExifInterface.TAG_GPS_LATITUDE_REF)
    copyExifTag(destination, ExifInterface.TAG_GPS_LONGITUDE)
    copyExifTag(destination, ExifInterface.TAG_GPS_LONGITUDE_REF)
    copyExifTag(destination, ExifInterface.TAG_GPS_PROCESSING_METHOD)
    copyExifTag(destination, ExifInterface.TAG_GPS_TIMESTAMP)
    copyExifTag(destination, ExifInterface.TAG_ORIENTATION)

    // Writes the changed attributes into the destination file; without this call they stay in
    // memory only.
    destination.saveAttributes()
}

/**
 * True only for a non-null URI whose authority is this app's package name plus .fileprovider and
 * whose path starts with /photo_upload_cache.
 */
fun Uri?.isUriFromFileProviderCache(applicationContext: Context) =
    this?.authority == "${applicationContext.packageName}.fileprovider"
            && this.path?.startsWith("/photo_upload_cache") == true

/**
 * Decodes [sourceUri] downsampled towards the requested size and writes it
 * to [outputFile] as a JPEG. On failure the output file is deleted.
 */
fun writeScaledPhotoToFile(
    context: Context,
    sourceUri: Uri,
    outputFile: File,
    reqWidth: Int,
    reqHeight: Int,
    quality: Int = 90
): Boolean =
    try {
        val options = BitmapFactory.Options()

        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated.
        context.contentResolver.openInputStream(sourceUri).use {
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(it, null, options)
        }

        // A value of -1 means the bounds decode failed, for example because the data is not an
        // image.
        if (options.outWidth == -1
            || options.outHeight == -1
        ) {
            false
        } else {
            // Example: a 4000x3000 source with 1000x1000 requested gets a sample size of 2 and
            // decodes to 2000x1500.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false

            val scaledBitmap =
                context.contentResolver.openInputStream(sourceUri).use {
                    BitmapFactory.decodeStream(it, null, options)
                }

            // A null decode result returns false without creating the output file.
            scaledBitmap?.let { bitmap ->
                @Suppress("BlockingMethodInNonBlockingContext")
                FileOutputStream(outputFile).use { outputStream ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality,
                        outputStream
                    )
                    outputStream.flush()
                }
                // Frees the bitmap's pixel memory once it has been written.
                bitmap.recycle()

                true
            }
                ?: false
        }
    } catch (e: Exception) {
        Log.e("PhotoUtils", "makeScaledBitmapFromUri: ", e)

        // Any failure, including one partway through writing, deletes outputFile so no partial
        // JPEG is left behind.
        if (outputFile.exists()) {
            outputFile.delete()
        }

        false
    }
