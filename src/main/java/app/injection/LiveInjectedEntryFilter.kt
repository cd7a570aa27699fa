/*
 * Keeps a subscription only when its observer reference still holds a listener and its status is
 * PRE_INJECTED or POST_INJECTED.
 */
package app.injection

import engine.InjectionStage
import engine.Subscription

class LiveInjectedEntryFilter(private val registry: WebViewRegistry) : (Subscription) -> Boolean {
        override fun invoke(entry: Subscription): Boolean {
            // A null observerRef counts as not alive, so subscriptions created without a listener
            // never pass.
            val listenerAlive = entry.observerRef?.get() != null

            val injected =
                entry.status == InjectionStage.POST_INJECTED || entry.status == InjectionStage.PRE_INJECTED

            return listenerAlive && injected
        }
    }
