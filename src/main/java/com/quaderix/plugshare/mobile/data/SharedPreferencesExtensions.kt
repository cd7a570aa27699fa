/*
 * Turns changes to one SharedPreferences key into a Flow of Boolean, Int or String values. Each
 * flow registers a change listener that forwards new values for its key. It then emits the stored
 * value first, only if the key exists, and removes the listener when collection ends. The
 * Int.MAX_VALUE buffer lets the listener's trySend calls queue values without suspending.
 */
package com.quaderix.plugshare.mobile.data

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

fun SharedPreferences.getBooleanFlowForKey(keyForBoolean: String): Flow<Boolean> {
    return callbackFlow<Boolean> {
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (keyForBoolean == key) {
                    // A removed key still triggers the callback, so removal emits the default
                    // false.
                    val result = getBoolean(key, false)
                    trySend(result)
                }
            }
        // The listener is registered before the current value is read, so a write between the two
        // still reaches the flow, possibly as a repeated value.
        registerOnSharedPreferenceChangeListener(listener)

        if (contains(keyForBoolean)) {
            val boolean = getBoolean(keyForBoolean, false)
            send(boolean)
        }

        // Keeps the producer open until the collector cancels, then detaches the listener.
        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }.buffer(capacity = Int.MAX_VALUE)
}

fun SharedPreferences.getIntFlowForKey(keyForInt: String): Flow<Int> {
    return callbackFlow<Int> {
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (keyForInt == key) {
                    // As with booleans, removing the key emits the default 0.
                    val result = getInt(key, 0)
                    trySend(result)
                }
            }
        registerOnSharedPreferenceChangeListener(listener)

        if (contains(keyForInt)) {
            val value = getInt(keyForInt, 0)
            send(value)
        }

        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }.buffer(capacity = Int.MAX_VALUE)
}

fun SharedPreferences.getStringFlowForKey(keyForString: String): Flow<String> {
    return callbackFlow<String> {
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (keyForString == key) {
                    val string = getString(key, "")!!
                    trySend(string)
                }
            }
        registerOnSharedPreferenceChangeListener(listener)

        if (contains(keyForString)) {
            val string = getString(keyForString, "")!!
            send(string)
        }

        awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
    }.buffer(capacity = Int.MAX_VALUE)
}
