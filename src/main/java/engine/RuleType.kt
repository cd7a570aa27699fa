package engine

/**
 * How a rule's description is matched.
 */
enum class RuleType {
    DOMAIN,
    URL,
    REGEX,
    WILDCARD,
    UNKNOWN
}
