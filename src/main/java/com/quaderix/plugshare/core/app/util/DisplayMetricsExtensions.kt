package com.quaderix.plugshare.core.app.util

import android.content.Context
import android.util.TypedValue

/**
 * Converts this many density-independent pixels to pixels for the context's display.
 */
fun Int.dpToPixels(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

@JvmName("dpToPixelsOf")
fun dpToPixels(dp: Int, context: Context): Float = dp.dpToPixels(context)
