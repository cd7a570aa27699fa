/*
 * Creates an AutoClearedValue bound to this fragment, for use with by.
 */
@file:JvmName("AutoClearedValueKt")

package com.brarator.plugshare.common.util

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
