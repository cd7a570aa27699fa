package com.quaderix.plugshare.core.data.api

/** Thrown when an API call does not succeed */
class ApiException(message: String? = "API Error", cause: Throwable? = null) :
    Exception(message, cause)
