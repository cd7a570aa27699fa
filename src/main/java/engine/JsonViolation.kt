package engine

import event.EventType
import org.json.JSONObject

/**
 * @property json The event data in JSON format.
 */
open class JsonViolation(
    type: EventType,
    code: Int,
    message: String,
    dataset: JSONObject,
    val json: String
) : BridgeEvent(type, code, message, dataset, 0)
