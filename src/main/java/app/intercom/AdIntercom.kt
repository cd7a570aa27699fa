package app.intercom

import engine.Configuration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Passes each configuration the SDK obtains (cached, default or remote) to the parts that act on
 * it. Configurations are published one at a time, in the order they are launched on [scope].
 */
class AdIntercom {

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    private val latest = AtomicReference<Configuration?>(null)
    private val subscribers = CopyOnWriteArrayList<(Configuration) -> Unit>()

    /**
     * Runs [action] with every configuration published from now on, and with the current one if
     * there is one.
     */
    fun dispatch(action: (Configuration) -> Unit) {
        subscribers.add(action)
        latest.get()?.let(action)
    }

    /**
     * Runs [listener] with every configuration published from now on.
     */
    fun onConfigUpdate(listener: (Configuration) -> Unit) {
        subscribers.add(listener)
    }

    internal fun publish(configuration: Configuration) {
        latest.set(configuration)
        subscribers.forEach { it(configuration) }
    }
}
