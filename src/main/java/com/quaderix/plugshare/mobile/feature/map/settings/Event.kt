/*
 * Defines the map settings screen's UI events: dismissal, or share feedback carrying a URL.
 */
package com.quaderix.plugshare.mobile.feature.map.settings

import com.quaderix.plugshare.core.app.BaseUIEvent

sealed class Event : BaseUIEvent() {
    /**
     * As a plain class rather than a data class, each Dismiss instance equals only itself.
     */
    class Dismiss : Event()

    data class ShowShareFeedback(
        val url: String,
    ) : Event()
}
