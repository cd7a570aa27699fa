/*
 * Enumerates the check-in kinds with their numeric codes 101 to 105, and fromValue turns a stored
 * code back into its constant.
 */
package com.quaderix.plugshare.core.app.constants

/**
 * value is the numeric code paired with each kind.
 */
enum class CheckinType(val value: Int) {
    CHARGING_NOW(101),
    WAITING(102),
    CHARGED_SUCCESSFULLY(103),
    COULD_NOT_CHARGE(104),
    COMMENT(105);

    companion object {
        // Unknown values fall back to COMMENT
        fun fromValue(value: Int) = when (value) {
            101 -> CHARGING_NOW
            102 -> WAITING
            103 -> CHARGED_SUCCESSFULLY
            104 -> COULD_NOT_CHARGE
            else -> COMMENT
        }
    }
}
