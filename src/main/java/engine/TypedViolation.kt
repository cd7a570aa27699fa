/*
 * Pairs a JSON violation event with a ViolationAction, passing every other constructor argument to
 * JsonViolation unchanged.
 */
package engine

import event.EventType
import event.ViolationAction
import org.json.JSONObject

class TypedViolation(
    type: EventType,
    code: Int,
    val violationType: ViolationAction,
    message: String,
    dataset: JSONObject,
    json: String
) : JsonViolation(type, code, message, dataset, json)
