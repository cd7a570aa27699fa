package com.quaderix.plugshare.mobile.feature.debugoptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.quaderix.plugshare.core.app.R

/**
 * Each lambda is a val in an object, so it is built once and the same instance is reused wherever
 * it is passed.
 */
object ComposableSingletons {
    object DebugOptionsActivityKt {
        /**
         * The RowScope receiver matches the content slot type of Material3 buttons.
         */
        internal val `lambda$1002081993`: @Composable RowScope.() -> Unit = { Text(text = "Billing") }

        internal val `lambda$-73492159`: @Composable RowScope.() -> Unit = { Text(text = "Map Filters") }

        internal val `lambda$589175786`: @Composable RowScope.() -> Unit = { Text(text = "Remote Config") }

        internal val `lambda$84531596`: @Composable RowScope.() -> Unit = { Text(text = "Copy") }

        /**
         * Draws nothing, for a slot that must be filled but shows no content.
         */
        internal val `lambda$612988312`: @Composable () -> Unit = {}

        internal val `lambda$-896219186`: @Composable RowScope.() -> Unit = { Text(text = "OK") }

        /**
         * The content description gives screen readers a label for the icon.
         */
        internal val `lambda$-932853512`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
                contentDescription = "Back",
            )
        }

        // Debug options screen with every toggle and action stubbed out and sample config text.
        internal val `lambda$-820338850`: @Composable () -> Unit = {
            DebugOptionsScreen(
                true,
                {},
                false,
                {},
                false,
                {},
                {},
                {},
                {},
                { "outlet = tesla\nnetwork = evgo" },
            )
        }
    }
}
