package com.quaderix.plugshare.core.app.util

import androidx.fragment.app.Fragment

/**
 * Passes this fragment to NullableAutoClearedValue; T is the stored type.
 */
fun <T> Fragment.nullableAutoCleared() = NullableAutoClearedValue<T>(this)
