// Stand-in for Modifier.visible of androidx.compose.foundation:foundation-layout 1.11 (the served
// foundation-layout is 1.10, which lacks it).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout

/**
 * Measures the element as usual (it keeps its space) but places it only while [visible], so a
 * hidden element is neither drawn nor reachable.
 */
fun Modifier.visible(visible: Boolean): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        if (visible) placeable.place(0, 0)
    }
}
