package app.mediafilter.sdk

import app.intercom.AdIntercom
import app.urlfilter.UrlPatternMatcher
import app.urlfilter.Validator
import java.util.concurrent.atomic.AtomicReference

/**
 * ## ConfigHolder
 * [ConfigHolder] is an internal class that keeps a matcher built from the latest configuration sent by the intercom
 */
class ConfigHolder(intercom: AdIntercom, validator: Validator) {

    /**
     * Holds null until the first config update arrives, so readers must handle null.
     */
    val matcherRef: AtomicReference<UrlPatternMatcher?> = AtomicReference(null)

    init {
        intercom.onConfigUpdate {
            // Each update swaps in a whole new matcher, so readers see either the old one or the
            // new one.
            matcherRef.set(UrlPatternMatcher(it))
        }
    }
}
