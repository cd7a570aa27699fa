/*
 * Holds fixed composable content for the debug options screen as lambdas, each stored once in a
 * nested singleton object so every caller reads the same instance. The lambdas with a RowScope
 * receiver fill row-content slots, and the others fill plain slots.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.quaderix.plugshare.core.app.R

object ComposableSingletons {
    object DebugOptionsActivityKt {
        /**
         * The RowScope receiver lets this go where row content is expected, such as a Material 3
         * button's content. It only draws fixed text.
         */
        internal val billingButtonText: @Composable RowScope.() -> Unit = { Text(text = "Billing") }

        internal val mapFiltersButtonText: @Composable RowScope.() -> Unit = { Text(text = "Map Filters") }

        internal val remoteConfigButtonText: @Composable RowScope.() -> Unit = { Text(text = "Remote Config") }

        internal val copyButtonText: @Composable RowScope.() -> Unit = { Text(text = "Copy") }

        /**
         * Draws nothing, for a slot that needs a value but should stay empty.
         */
        internal val emptyContent: @Composable () -> Unit = {}

        internal val okButtonText: @Composable RowScope.() -> Unit = { Text(text = "OK") }

        /**
         * Loads the back-arrow drawable from the core app resources and gives it "Back" as its
         * accessibility description.
         */
        internal val backIcon: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back_black_24dp),
                contentDescription = "Back",
            )
        }

        // Debug options screen with every toggle and action stubbed out and sample config text.
        internal val debugOptionsScreenPreview: @Composable () -> Unit = {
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
