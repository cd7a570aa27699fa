package model

/**
 * Holds metadata related to the SDK itself.
 *
 * @property version The version name of the SDK (e.g., "1.0.0").
 *
 */
class SdkInfo {
    // To change the version information just update the string here.
    val version = "1.1.2"

    /**
     * Equality rests on version alone, and version is a constant, so every SdkInfo equals every
     * other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkInfo) return false
        return version == other.version
    }

    override fun hashCode(): Int {
        return version.hashCode()
    }

    override fun toString(): String {
        return "SdkInfo(version=$version)"
    }
}
