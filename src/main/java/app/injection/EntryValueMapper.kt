/*
 * Casts a registry map entry's value to Subscription so registry entries can be scanned as a
 * sequence of subscriptions.
 */
package app.injection

import engine.Subscription

object EntryValueMapper : (Map.Entry<*, *>) -> Subscription {
    override fun invoke(entry: Map.Entry<*, *>): Subscription = entry.value as Subscription
}
