package com.quaderix.plugshare.common.android

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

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

/**
 * As [getParcelableExtraCompat], for a list of parcelables.
 */
fun <T> Intent.getParcelableArrayListExtraCompat(name: String, clazz: Class<T>): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST") (getParcelableArrayListExtra<Parcelable>(name) as? ArrayList<T>)
    }

/**
 * As [getParcelableExtraCompat], for an extra that must be there.
 */
fun <T> Intent.getRequiredParcelableExtra(name: String, clazz: Class<T>): T =
    requireNotNull(getParcelableExtraCompat(name, clazz)) { "Missing parcelable extra $name" }

/**
 * As [getParcelableExtraCompat], for a serializable extra.
 */
fun <T : Serializable> Intent.getSerializableCompat(name: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION") clazz.cast(getSerializableExtra(name))
    }
