/*
 * Enumerates check-in question variants, each keyed by an integer value.
 */
package com.quaderix.plugshare.core.framework.remoteconfig

enum class StructuredQuestionsVariant(val value: Int) {
    BASELINE(0),
    TOP(1),
    BOTTOM(2),
    UNSPECIFIED(3),
    ;

    companion object {
        fun fromInt(value: Int): StructuredQuestionsVariant {
            // Unmatched numbers such as 4 or -1 fall back to BASELINE.
            return StructuredQuestionsVariant.entries.firstOrNull { it.value == value } ?: BASELINE
        }
    }
}
