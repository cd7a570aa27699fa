package com.quaderix.plugshare.mobile.framework.ui.snackbar

import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.snackbar.Snackbar

/**
 * Describes one snackbar request. The length uses Snackbar duration constants and defaults to
 * short.
 */
@StabilityInferred(parameters = 0)
data class ShowSnackBarEventConfig(
    val message: String,
    val length: Int = Snackbar.LENGTH_SHORT,
    val action: SnackBarAction? = null,
    val callback: Snackbar.Callback? = null,
)
