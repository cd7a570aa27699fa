package engine

import event.EventType
import org.json.JSONObject

/**
 * Describes a basic violation event.
 *
 * @param type The event type.
 * @param code The event code.
 * @param message The event message.
 * @param dataset The event data.
 */
class BasicViolation(
    type: EventType,
    code: Int,
    message: String,
    dataset: JSONObject
) : BridgeEvent(type, code, message, dataset, 0)
