/*
 * Sets the window's light-status-bar appearance flag while this composable is in composition, then
 * restores the previous value when it leaves. The activity is found by unwrapping context
 * wrappers.
 */
package com.quaderix.plugshare.mobile.designsystem.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun StatusBarAppearance(
    lightStatusBars: Boolean = MaterialTheme.colorScheme.surface.luminance() > 0.5f,
) {
    val view = LocalView.current
    // Previews have no real activity window, so nothing is changed.
    if (view.isInEditMode) return

    DisposableEffect(view, lightStatusBars) {
        val window = view.context.findActivity()?.window
        if (window != null) {
            val insetsController = WindowCompat.getInsetsController(window, view)
            // Saved so that disposal or a key change restores whatever was set before.
            val previous = insetsController.isAppearanceLightStatusBars
            insetsController.isAppearanceLightStatusBars = lightStatusBars
            onDispose {
                insetsController.isAppearanceLightStatusBars = previous
            }
        } else {
            // DisposableEffect must still end with an onDispose, even an empty one.
            onDispose {
            }
        }
    }
}

private tailrec fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
