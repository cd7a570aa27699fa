package app.types

/**
 * Rule types as the remote configuration names them.
 */
@Suppress("EnumEntryName")
enum class MatchingRuleType {
    w,
    r,
    js,
    css,
    android
}
