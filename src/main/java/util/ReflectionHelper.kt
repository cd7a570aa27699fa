package util

/**
 * Calls public no-argument methods by name.
 */
class ReflectionHelper {

    /**
     * Follows a dot-separated chain of getter names, e.g. "getResponseInfo.getResponseId". Returns
     * null when a method is missing, throws, or a step yields null.
     */
    fun resolvePath(target: Any, path: String): Any? {
        var current: Any? = target
        for (name in path.split('.')) {
            val value = current ?: return null
            current = try {
                value.javaClass.getMethod(name).invoke(value)
            } catch (e: Exception) {
                return null
            }
        }
        return current
    }
}
