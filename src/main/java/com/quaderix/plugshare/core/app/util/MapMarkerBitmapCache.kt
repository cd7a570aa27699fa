package com.quaderix.plugshare.core.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.quaderix.plugshare.common.utils.calculateInSampleSize
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manages a cache of bitmap descriptors for use
 * as custom markers in google maps.
 *
 * Provides functionality for downloading sponsor icons, caching
 * them in a local LRU cache and disk cache, and converting them
 * to bitmap descriptors.
 *
 * Provides functionality for generating bitmap descriptors
 * from drawable resources.
 */
class MapMarkerBitmapCache(
    internal val context: Context,
    internal val fileDownloader: FileDownloader,
    private val applicationScope: CoroutineScope
) {
    /**
     * LruCache counts entries here (no sizeOf override), so this holds at most 10 drawable
     * bitmaps, whatever their byte size.
     */
    private val drawableResCache = LruCache<Int, Bitmap>(10)
    /**
     * Each icon takes two entries (standard and "-selected"), so this holds about 25 icons.
     * Eviction can drop one size of an icon and keep the other.
     */
    internal val locationSponsorIconCache = LruCache<String, Bitmap>(50)

    /**
     * Retrieves a BitmapDescriptor from a drawable resource.
     *
     * It will attempt to draw the resource as a bitmap and create the
     * BitmapDescriptor from that bitmap. The resulting Bitmap is cached.
     *
     * @param drawableRes The resource to produce the bitmap descriptor from.
     * @return The bitmap descriptor or null if drawing the bitmap failed.
     */
    fun getBitmapDescriptor(@DrawableRes drawableRes: Int): BitmapDescriptor? {
        val bitmap: Bitmap? = getBitmap(drawableRes = drawableRes)
        if (bitmap != null) {
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        return null
    }

    private fun getBitmap(@DrawableRes drawableRes: Int): Bitmap? {
        var bitmap: Bitmap? = drawableResCache.get(drawableRes)
        if (bitmap == null) {
            // A null result is not cached, so a failing resource is drawn again on every call.
            bitmap = drawableRes.toBitmap(context = context)
            if (bitmap != null) {
                drawableResCache.put(drawableRes, bitmap)
            } else {
                return null
            }
        }
        return bitmap
    }

    /**
     * Retrieves a BitmapDescriptor from a sponsor icon cdn url.
     *
     * Checks the in-memory cache first. If not found, checks
     * the file system cache. If not found, returns null.
     *
     * Not found results are not cached.
     *
     * @param url The sponsor icon cdn url
     * @return The bitmap descriptor, or null if the sponsor icon was not found in the cache.
     */
    suspend fun getLocationSponsorIconBitmapDescriptor(
        url: String,
        isSelected: Boolean,
    ): BitmapDescriptor? {
        // see if we can get from map cache
        val cacheKey = if (isSelected) "$url-selected" else url
        val bitmap = locationSponsorIconCache.get(cacheKey)
        if (bitmap != null) {
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }

        // attempt to get from file system cache
        return withContext(Dispatchers.IO) {
            // was getting it from the map may have been happening on a different thread,
            // so check again
            val bitmapOnThisThread = locationSponsorIconCache.get(cacheKey)
            if (bitmapOnThisThread != null) {
                return@withContext BitmapDescriptorFactory.fromBitmap(bitmapOnThisThread)
            }

            // try from file system cache
            val filepath = url.toFilepathForLocationSponsorIconUrl()
            val cachedFile = File(context.cacheDir, filepath)
            // No download happens here. A miss stays a miss until fetchLocationSponsorIcons has
            // put the file on disk.
            if (!cachedFile.exists()) {
                return@withContext null
            }

            // get from file system and cache in-memory
            cacheLocationSponsorIconBitmapFromFile(
                iconCdnUrl = url,
                file = cachedFile,
            )
            return@withContext locationSponsorIconCache.get(cacheKey)?.let { BitmapDescriptorFactory.fromBitmap(it) }
        }
    }

    /**
     * Returns the file in the cache directory where the sponsor icon for the given url is stored.
     */
    fun getLocationSponsorIconCachedFile(url: String): File =
        File(context.cacheDir, url.toFilepathForLocationSponsorIconUrl())

    /**
     * A function that will fetch all location sponsor icons and store them in the cache
     * directory.
     *
     * Also performs a cleanup of local icons that are no longer in the given list.
     *
     * Runs as a silent background operation on the application scope.
     */
    fun fetchLocationSponsorIcons(locationSponsorIconUrls: List<String>) {
        // Runs on applicationScope so the work outlives the caller. Cleanup finishes before any
        // download starts, so the directory walk never overlaps writes from this call.
        applicationScope.launch {
            // cleanup stale files that are on device
            cleanupLocalLocationSponsorIcons(locationSponsorIconUrls)

            // download icons into cache directory, cleaning up any corrupted files
            locationSponsorIconUrls
                .map { url ->
                    launch {
                        // check if it is already in memory
                        val cachedBitmap = locationSponsorIconCache.get(url)
                        if (cachedBitmap != null) {
                            return@launch
                        }

                        // see if it already exists on disk
                        val filepath = url.toFilepathForLocationSponsorIconUrl()
                        val cachedFile = File(context.cacheDir, filepath)
                        if (cachedFile.exists()) {
                            // disk hit - cache in memory and bail
                            cacheLocationSponsorIconBitmapFromFile(
                                iconCdnUrl = url,
                                file = cachedFile,
                            )
                            return@launch
                        }

                        // doesn't exist on disk or memory, do a disk caching network hit
                        fileDownloader
                            .downloadAndCacheFile(
                                url = url,
                                fileName = filepath,
                            )
                            .onSuccess { cachedFileHandle ->
                                // downloaded file is on disk, cache it in memory
                                cacheLocationSponsorIconBitmapFromFile(
                                    iconCdnUrl = url,
                                    file = cachedFileHandle,
                                )
                            }
                    }
                }
                .joinAll()
        }
    }

    private suspend fun cleanupLocalLocationSponsorIcons(locationSponsorIconUrls: List<String>) {
        withContext(context = Dispatchers.IO) {
            val rootDirExpected =
                File(
                    context.cacheDir,
                    "location_sponsor_icons",
                )

            // early exit if directory doesn't exist
            if (!rootDirExpected.exists() || !rootDirExpected.isDirectory) {
                return@withContext
            }

            // perform cleanup
            val expectedCacheFilepaths = locationSponsorIconUrls
                .map { url ->
                    File(
                        context.cacheDir,
                        url.toFilepathForLocationSponsorIconUrl(),
                    ).absolutePath
                }
                .toSet()
            // Bottom-up order visits a folder's files before the folder itself. A folder emptied
            // in this pass is therefore already empty when checked, and is removed in the same
            // pass. The root is kept.
            rootDirExpected.walkBottomUp().forEach { file ->
                when {
                    // delete file
                    file.isFile && !expectedCacheFilepaths.contains(file.absolutePath) -> {
                        file.delete()
                    }

                    // delete empty folder
                    file.isDirectory && file != rootDirExpected -> {
                        // listFiles returns null on an I/O error; such a folder is left alone.
                        val remaining = file.listFiles()?.size
                        if (remaining != null && remaining == 0) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    internal fun cacheLocationSponsorIconBitmapFromFile(
        iconCdnUrl: String,
        file: File,
    ) {
        val standardIconWidth = 36.dpToPixels(context).toInt()
        val standardIconHeight = 40.dpToPixels(context).toInt()
        val selectedIconWidth = 45.dpToPixels(context).toInt()
        val selectedIconHeight = 50.dpToPixels(context).toInt()

        // The second decode can fail after the first entry is stored. The catch removes both
        // entries so a half-populated pair never remains.
        try {
            locationSponsorIconCache.put(
                iconCdnUrl,
                decodeSampledBitmapFromFile(
                    pathName = file.absolutePath,
                    reqWidth = standardIconWidth,
                    reqHeight = standardIconHeight,
                ),
            )
            locationSponsorIconCache.put(
                iconCdnUrl + "-selected",
                decodeSampledBitmapFromFile(
                    pathName = file.absolutePath,
                    reqWidth = selectedIconWidth,
                    reqHeight = selectedIconHeight
                ),
            )
        } catch (ex: IOException) {
            // corrupt, remove from cache
            locationSponsorIconCache.remove(iconCdnUrl)
            locationSponsorIconCache.remove(iconCdnUrl + "-selected")
        }
    }

    private fun decodeSampledBitmapFromFile(
        pathName: String,
        reqWidth: Int,
        reqHeight: Int,
    ): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        return BitmapFactory.Options().run {
            inJustDecodeBounds = true
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels. The bitmap
            // it returns is null and is ignored.
            BitmapFactory.decodeFile(pathName, this)

            // Calculate inSampleSize
            inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

            // Decode bitmap with inSampleSize set
            inJustDecodeBounds = false
            val potentialBitmap = BitmapFactory.decodeFile(pathName, this)
            // A null decode means the file is unreadable. Deleting it makes the next fetch see a
            // disk miss and download again.
            if (potentialBitmap == null) {
                File(pathName).run {
                    if (exists()) {
                        delete()
                    }
                }
                throw IOException("Failed to decode bitmap: $pathName. File was corrupt and has been deleted.")
            }

            // Scales to the exact requested size, so the aspect ratio of the source is not kept.
            // The sampled bitmap is only a smaller intermediate.
            Bitmap.createScaledBitmap(potentialBitmap, reqWidth, reqHeight, true)
        }
    }
}

/**
 * Draws this drawable resource into a bitmap at its intrinsic size; null when the resource cannot
 * be loaded.
 */
private fun @receiver:DrawableRes Int.toBitmap(context: Context): Bitmap? =
    ContextCompat.getDrawable(context, this)?.toBitmap()

/**
 * The cache-relative path a sponsor icon URL is kept under: one directory for all icons, and the
 * URL without its scheme, every character outside [A-Za-z0-9._-] turned into '_'.
 */
private fun String.toFilepathForLocationSponsorIconUrl(): String =
    "location_sponsor_icons/" + substringAfter("://").replace(Regex("[^A-Za-z0-9._-]"), "_")
