package engine

/**
 * Injection state of a configuration.
 */
interface InjectionState
