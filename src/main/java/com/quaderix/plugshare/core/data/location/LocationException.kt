package com.quaderix.plugshare.core.data.location

/**
 * Exception for location errors
 */
class LocationException(
    message: String? = null
) : Exception(message)
