package com.mirorel.mediafilter.exceptions

/**
 * Thrown when the SDK's context is gone or was never set by MediaFilter.initialize.
 */
class NotInitializedException : IllegalStateException("MediaFilter is not initialized")
