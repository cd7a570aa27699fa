package error

/**
 * Exception raised by the SDK.
 *
 * @param msg The exception message.
 */
class FilterException(msg: String) : RuntimeException(msg)
