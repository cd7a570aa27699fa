package engine

import app.types.BlockType
import app.types.MatchingRuleType

/**
 * A block-list rule as the remote configuration gives it.
 *
 * @property description The matched text.
 * @property type The remote rule type.
 * @property action The action, `null` when the rule has none.
 */
data class RemoteViolation(
    val description: String,
    val type: MatchingRuleType,
    val action: BlockType?
)
