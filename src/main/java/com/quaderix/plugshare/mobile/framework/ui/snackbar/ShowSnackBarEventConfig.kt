/*
 * Holds the data needed to show one snackbar: the message, an integer length code, an optional
 * action and an optional callback, and converts such a code to a Compose SnackbarDuration.
 */
package com.quaderix.plugshare.mobile.framework.ui.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.snackbar.Snackbar

@StabilityInferred(parameters = 0)
data class ShowSnackBarEventConfig(
    val message: String,
    val length: Int = Snackbar.LENGTH_SHORT,
    val action: SnackBarAction? = null,
    val callback: Snackbar.Callback? = null,
)

/**
 * Any value other than -2 or 0 falls through to Short, so 5 gives SnackbarDuration.Short.
 */
fun Int.toSnackbarDuration(): SnackbarDuration = when (this) {
    -2 -> SnackbarDuration.Indefinite
    0 -> SnackbarDuration.Long
    else -> SnackbarDuration.Short
}
