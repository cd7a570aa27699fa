package com.quaderix.plugshare.util

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/**
 * A helper for [Intents][Intent] to address the deprecation of the methods to access [operation extras][Intent.extras].
 */
fun <T> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33+ typed overload.
        getParcelableExtra(name, clazz)
    } else {
        // Before API 33 the untyped getter is used, and the cast to the erased T is not checked
        // here.
        @Suppress("DEPRECATION", "UNCHECKED_CAST") (getParcelableExtra<Parcelable>(name) as? T)
    }
