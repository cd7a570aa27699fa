package engine

import event.EventType
import org.json.JSONObject

/**
 * An event the page script sends through the JavaScript bridge.
 *
 * @param type The event type.
 * @param code The event code, one of the EventLevel codes.
 * @param message The event message.
 * @param dataset The event data.
 * @param level The event level.
 */
sealed class BridgeEvent(
    val type: EventType,
    val code: Int,
    val message: String,
    val dataset: JSONObject,
    val level: Int
) {
    override fun toString(): String = "BridgeEvent(type=${type.value}, code=$code, message=$message, dataset=$dataset)"

    companion object
}
