package engine

import app.network.BlockTypeMapper

/**
 * Represents an SDK violation.
 *
 * @property description The violation description.
 * @property type The rule type used.
 * @property action The violation action, `0` when absent.
 *
 * This type is used internally.
 */
data class Violation(
    val description: String,
    val type: RuleType,
    val action: Int
) {
    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + type.hashCode()
        // An action of 0 contributes 0 to the hash. Any other action contributes
        // BlockTypeMapper.hashOf.
        result = 31 * result + if (action == 0) 0 else BlockTypeMapper.hashOf(action)
        return result
    }

    override fun toString(): String {
        // Prints the action through actionLabel rather than as its raw number.
        return "Violation(description=$description, type=$type, action=${action.actionLabel()})"
    }
}
