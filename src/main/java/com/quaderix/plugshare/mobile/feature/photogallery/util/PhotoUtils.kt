/*
 * Copies a photo into a local file as a downscaled JPEG, and copies selected EXIF tags (date, GPS
 * and orientation) from a source photo onto a local file. Both functions read the source through
 * the content resolver, so any content Uri that the resolver can open works.
 * copyExifDataFromPhotoUri logs every failure and returns nothing. writeScaledPhotoToFile reports
 * success as a Boolean. The two can be used together: decoding and re-encoding drops the metadata,
 * which the EXIF copy then puts back on the output file.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.quaderix.plugshare.common.utils.calculateInSampleSize
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun copyExifDataFromPhotoUri(
    context: Context,
    sourceUri: Uri,
    destinationFile: File,
) {
    // Any failure while opening the stream, parsing the EXIF data or saving the destination is
    // logged and swallowed, so callers get no signal that it failed.
    try {
        // Open an input stream to read the original image.
        val originalExif = context.contentResolver.openInputStream(sourceUri).use { originalImageInputStream ->
            // Create an ExifInterface instance to read the original image's EXIF data.
            if (originalImageInputStream == null) null else ExifInterface(originalImageInputStream)
        }
        // A null result means the resolver returned no stream, and then the destination file is
        // left untouched.
        if (originalExif != null) {
            // The destination is opened by path so that saveAttributes rewrites that same file.
            val destinationExif = ExifInterface(destinationFile.absolutePath)
            copyExifTags(originalExif, destinationExif)
        }
    } catch (e: Exception) {
        Log.e("PhotoUtils", "copyExifDataFromPhotoUri: ", e)
    }
}

// Helper function to copy a single EXIF tag.
private fun copyExifTag(
    source: ExifInterface,
    destination: ExifInterface,
    tag: String,
) {
    val value = source.getAttribute(tag)
    // Tags missing from the source are skipped rather than cleared, so the destination keeps its
    // own value for them.
    if (value != null) {
        destination.setAttribute(tag, value)
    }
}

// Copies a list of specific EXIF tags from the source to the destination.
@Throws(IOException::class)
private fun copyExifTags(
    source: ExifInterface,
    destination: ExifInterface,
) {
    copyExifTag(source, destination, ExifInterface.TAG_DATETIME)
    copyExifTag(source, destination, ExifInterface.TAG_GPS_LATITUDE)
    copyExifTag(source, destination, ExifInterface.TAG_GPS_LATITUDE_REF)
    copyExifTag(source, destination, ExifInterface.TAG_GPS_LONGITUDE)
    copyExifTag(source, destination, ExifInterface.TAG_GPS_LONGITUDE_REF)
    copyExifTag(source, destination, ExifInterface.TAG_GPS_PROCESSING_METHOD)
    copyExifTag(source, destination, ExifInterface.TAG_GPS_TIMESTAMP)
    copyExifTag(source, destination, ExifInterface.TAG_ORIENTATION)
    // This writes once, after all the tags are set; without it the changes stay only in memory.
    destination.saveAttributes()
}

fun writeScaledPhotoToFile(
    context: Context,
    sourceUri: Uri,
    outputFile: File,
    reqWidth: Int,
    reqHeight: Int,
    quality: Int = 90,
): Boolean {
    try {
        // One Options object serves both decode passes: the first pass fills outWidth and
        // outHeight, and the second pass reads inSampleSize from it.
        val options = BitmapFactory.Options()
        context.contentResolver.openInputStream(sourceUri).use { inputStream ->
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            // Dimensions of -1 mean the stream could not be decoded as an image.
            if (options.outWidth == -1 || options.outHeight == -1) return false
        }

        // Both fields must change before the second pass, because with inJustDecodeBounds still
        // true that pass would return no bitmap and the function would return false.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        // The stream is opened again because the bounds pass has already read the first one.
        val scaledBitmap = context.contentResolver.openInputStream(sourceUri).use { inputStream ->
            BitmapFactory.decodeStream(inputStream, null, options)
        } ?: return false

        // Save the scaled bitmap into the provided outputFile.
        FileOutputStream(outputFile).use { outputStream ->
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
        }
        scaledBitmap.recycle()
        return true
    } catch (e: Exception) {
        Log.e("PhotoUtils", "makeScaledBitmapFromUri: ", e)
        // On any failure this deletes whatever is at outputFile, including a partly written JPEG.
        if (outputFile.exists()) outputFile.delete()
        return false
    }
}
