package app.intercom

import engine.Configuration
import kotlinx.coroutines.CoroutineScope

/**
 * Publishes one configuration through the intercom; launched on the intercom's scope.
 */
class IntercomConfigSync(
    private val intercom: AdIntercom,
    private val configuration: Configuration
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        intercom.publish(configuration)
    }
}
