package cache

/**
 * The SDK's ad cache, held by SdkState.
 */
class AdCache
