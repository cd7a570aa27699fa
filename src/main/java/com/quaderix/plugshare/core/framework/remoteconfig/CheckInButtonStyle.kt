/*
 * Maps remote config strings to check-in button style variants, falling back to BASELINE for
 * unknown values.
 */
package com.quaderix.plugshare.core.framework.remoteconfig

enum class CheckInButtonStyle(val remoteConfigParam: String) {
    BASELINE("baseline"),

    FAB("fab"),

    OPTIONS("options");

    companion object {
        fun fromString(param: String): CheckInButtonStyle {
            // Matching is exact and case-sensitive, so "FAB" or an empty string yields BASELINE.
            return values().find { it.remoteConfigParam == param } ?: BASELINE
        }
    }
}
