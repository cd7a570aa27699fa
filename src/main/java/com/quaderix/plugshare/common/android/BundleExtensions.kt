package com.quaderix.plugshare.common.android

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Helpers for [Bundles][Bundle] to address the deprecation of the untyped getters.
 */
fun <T> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST") (getParcelable<Parcelable>(key) as? T)
    }

fun <T> Bundle.getParcelableArrayListCompat(key: String, clazz: Class<T>): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, clazz)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST") (getParcelableArrayList<Parcelable>(key) as? ArrayList<T>)
    }

fun <T> Bundle.getRequiredParcelable(key: String, clazz: Class<T>): T =
    requireNotNull(getParcelableCompat(key, clazz)) { "Missing parcelable argument $key" }

fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, clazz)
    } else {
        @Suppress("DEPRECATION") clazz.cast(getSerializable(key))
    }
