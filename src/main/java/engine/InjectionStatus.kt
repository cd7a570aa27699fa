package engine

/**
 * Outcome of rewriting a page with the filtering script.
 */
enum class InjectionStatus {
    SUCCESS,
    SKIP,
    FAIL
}
