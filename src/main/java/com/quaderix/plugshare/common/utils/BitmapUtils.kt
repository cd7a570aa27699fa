package com.quaderix.plugshare.common.utils

import android.graphics.BitmapFactory

fun calculateInSampleSize(
    options: BitmapFactory.Options,
    reqWidth: Int,
    reqHeight: Int
): Int {
    val (height: Int, width: Int) = options.outHeight to options.outWidth
    var inSampleSize = 1

    // Example: 4000x3000 with 1000x1000 requested goes 1, 2 and stops at 2, because 3000/4 =
    // 750 is below 1000.
    if (height > reqHeight || width > reqWidth) {

        // Keep doubling the sample size while both dimensions scaled by the next size
        // are still at least the requested height and width
        while (height / (inSampleSize * 2) >= reqHeight
            && width / (inSampleSize * 2) >= reqWidth
        ) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}
