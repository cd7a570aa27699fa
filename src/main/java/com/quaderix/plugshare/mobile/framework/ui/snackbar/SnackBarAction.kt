/*
 * Pairs a snackbar action's label text with the lambda that runs when the action is tapped.
 */
package com.quaderix.plugshare.mobile.framework.ui.snackbar

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class SnackBarAction(val label: String, val onClick: () -> Unit)
