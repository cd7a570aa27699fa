package engine

/**
 * The injection state of a published configuration; pages are rewritten with its scripts.
 */
class ActiveInjectionState(val configuration: Configuration) : InjectionState
