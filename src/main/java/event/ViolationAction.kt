package event

/**
 * Action the page script took on a violation; BLOCK and NOTIFY share their names with ActionType.
 */
enum class ViolationAction {
    BLOCK,
    NOTIFY,
    SAMPLED
}
