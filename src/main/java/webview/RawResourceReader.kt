/*
 * Reads a raw resource to the end as UTF-8 text; the object wraps the extension for non-extension
 * callers.
 */
package webview

import android.content.Context

fun Context.readRawResource(resId: Int): String {
    val inputStream = resources.openRawResource(resId)
    return inputStream.bufferedReader().use { it.readText() }.also {
        inputStream.close()
    }
}

object RawResourceReader {
    fun readRawResource(context: Context, resId: Int): String = context.readRawResource(resId)
}
